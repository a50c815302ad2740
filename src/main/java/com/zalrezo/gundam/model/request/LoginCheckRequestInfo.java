/*
 * Phone-check request whose UserName is the number and whose OpType picks registration (1) or
 * password recovery (2). An unset OpType is sent as 0.
 */
package com.zalrezo.gundam.model.request;

/**
 * 检查手机号请求参数: OpType 1 注册，2 找回密码
 */
public class LoginCheckRequestInfo extends BaseRequestInfo {
    private String UserName;
    private int OpType;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setOpType(int opType) {
        OpType = opType;
    }
}
