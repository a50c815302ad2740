package com.zalrezo.gundam.fengwo.bean.respone;

import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;


/**
 * 扫码结果（DES 解密后的 JSON）: 扫到的脚本
 */
public class SweepCodeResultInfo {
    public SweepCodeScriptInfo twitterInfo;
}
