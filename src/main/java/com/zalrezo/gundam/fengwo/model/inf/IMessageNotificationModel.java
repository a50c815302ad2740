/*
 * Declares notification loads into a listener: by page and page size, by page alone, with no page,
 * with an extra, or from a maximum id.
 */
package com.zalrezo.gundam.fengwo.model.inf;

import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 通知消息 model
 */
public interface IMessageNotificationModel {
    void loadData(int pageNum, int pageSzieNum, IUIDataListener mListener);

    void loadData(IUIDataListener mListener);

    void loadData(IUIDataListener mListener, Object extra);

    void loadData(int page, IUIDataListener mListener);

    void loadDataForMaxId(int id, IUIDataListener mListener);
}
