/*
 * Declares paged loading of script statistics into a listener, with an optional extra argument.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 脚本数据统计 model: 分页加载
 */
public interface IDataStatisticsModel {
    void loadData(int page, IUIDataListener mListener, Object extra);

    void loadData(int page, IUIDataListener mListener);
}
