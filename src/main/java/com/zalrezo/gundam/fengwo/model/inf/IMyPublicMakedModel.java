/*
 * Declares paged loading of the user's published scripts into a listener, with an optional extra
 * argument.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 我发布的脚本 model: 分页加载
 */
public interface IMyPublicMakedModel {
    void loadData(int page, IUIDataListener mListener, Object extra);

    void loadData(int page, IUIDataListener mListener);
}
