/*
 * Returns whatever queryAll on the FwScriptInfoDao singleton gives, with no filtering, sorting or
 * caching of its own.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.fengwo.model.inf.ISwepCodeRecordModel;
import com.zalrezo.gundam.tools.db.FwScriptInfoDao;

import java.util.List;

/**
 * 扫码记录 model：扫码启动过的脚本保存在 FwScriptInfoDao
 */
public class SwepCodeRecordModel implements ISwepCodeRecordModel {

    @Override
    public List<SweepCodeScriptInfo> getRecord() {
        return FwScriptInfoDao.getInstance().queryAll();
    }
}
