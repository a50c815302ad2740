/*
 * Register or reset request carrying only Tel, which toPrames omits while null.
 */
package com.zalrezo.gundam.model.request;

/**
 * 注册/找回密码请求参数
 */
public class LoginRegisterRequestInfo extends BaseRequestInfo {
    private String Tel;

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
