/*
 * Welcome-page request sending only UserID, which reads 0 unless set.
 */
package com.zalrezo.gundam.model.request;

/**
 * 欢迎页请求参数
 */
public class WelcomeRequestInfo extends BaseRequestInfo {
    private long UserID;

    public void setUserID(long userID) {
        UserID = userID;
    }
}
