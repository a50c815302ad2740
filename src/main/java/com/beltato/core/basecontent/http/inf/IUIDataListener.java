package com.beltato.core.basecontent.http.inf;

import com.android.volley.VolleyError;

/**
 * 网络请求结果回调（主线程）: 成功时收到 IAnalysisJson 解析后的对象，失败时收到 Volley 的错误
 */
public interface IUIDataListener {
    /**
     * object is whatever the IAnalysisJson returned, so it may need a cast.
     */
    void uiDataSuccess(Object object);

    void uiDataError(VolleyError error);
}
