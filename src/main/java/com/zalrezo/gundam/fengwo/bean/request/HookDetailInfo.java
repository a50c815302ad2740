package com.zalrezo.gundam.fengwo.bean.request;

import com.zalrezo.gundam.model.request.BaseRequestInfo;

/**
 * 挂机详情页请求参数
 */
public class HookDetailInfo extends BaseRequestInfo {
    /**
     * Set only through the setters; nothing in this class reads them back.
     */
    private long UserId;
    private String UserName;

    public void setUserId(long userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
