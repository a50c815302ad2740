/*
 * Declares one call that returns the scan record as a list of SweepCodeScriptInfo.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;

import java.util.List;

/**
 * 扫码记录 model
 */
public interface ISwepCodeRecordModel {
    List<SweepCodeScriptInfo> getRecord();
}
