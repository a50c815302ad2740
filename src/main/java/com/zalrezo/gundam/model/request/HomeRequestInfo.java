/*
 * Home-module request carrying user id, user name and module id as parameters through toPrames.
 * UserName is left out while null.
 */
package com.zalrezo.gundam.model.request;

/**
 * 首页模块请求参数
 */
public class HomeRequestInfo extends BaseRequestInfo {
    private long UserID;
    private String UserName;
    private int ModelID;

    public void setUserID(long userID) {
        UserID = userID;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setModelID(int modelID) {
        ModelID = modelID;
    }
}
