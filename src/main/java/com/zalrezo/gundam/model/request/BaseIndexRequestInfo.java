/*
 * Paged request that also sends UserID, which toPrames places after CurrentPage.
 */
package com.zalrezo.gundam.model.request;

/**
 * 带用户的分页请求参数
 */
public class BaseIndexRequestInfo extends PageRequestInfo {
    private long UserID;

    public void setUserID(long userID) {
        UserID = userID;
    }
}
