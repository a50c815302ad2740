/*
 * Declares two lookups reporting to a listener, one by scanned address and one by key, plus
 * getCurrPath.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 扫码 model: 按二维码地址或提取码查询脚本，getCurrPath 为最近一次查询的地址
 */
public interface ISweepCodeModel {
    void load(String url, IUIDataListener mListener);

    void loadForKey(String key, IUIDataListener mListener);

    String getCurrPath();
}
