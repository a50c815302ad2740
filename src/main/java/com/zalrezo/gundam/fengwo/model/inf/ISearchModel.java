/*
 * Declares paged search loads into a listener, with or without the keyword, a hot-keyword load,
 * and shuJuMaiDian taking an int result.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 搜索 model: 分页搜索（searchKey 为关键字）、热词、搜索结果埋点
 */
public interface ISearchModel {
    void loadData(int currentPage, IUIDataListener mListener, Object searchKey);

    void loadData(int currentPage, IUIDataListener mListener);

    void loadDataHotKey(IUIDataListener mListener);

    void shuJuMaiDian(int result);
}
