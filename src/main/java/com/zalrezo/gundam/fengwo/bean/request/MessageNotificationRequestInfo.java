package com.zalrezo.gundam.fengwo.bean.request;

import com.zalrezo.gundam.model.request.PageRequestInfo;

/**
 * 通知消息请求参数: MaxId 只取该 id 之后的消息
 */
public class MessageNotificationRequestInfo extends PageRequestInfo {
    /**
     * PageSize is set through setPageSize; MaxId and UserID are assigned directly.
     */
    private int PageSize;
    public int MaxId;
    public long UserID;

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }
}
