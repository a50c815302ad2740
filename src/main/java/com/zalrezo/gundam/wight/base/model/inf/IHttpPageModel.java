package com.zalrezo.gundam.wight.base.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * A model that loads one page of a list from the server.
 */
public interface IHttpPageModel {

    void loadData(int page, IUIDataListener listener);

    void loadData(int page, IUIDataListener listener, Object extra);
}
