/*
 * Generic over the profile type T, so one callback shape carries either a QQUserInfo or a
 * WXUserInfo result.
 */
package com.zalrezo.gundam.tools.umeng.inf;

/**
 * 第三方登录回调
 */
public interface ThirdLoginCallback<T> {

    /**
     * 授权成功，开始取用户资料
     */
    void authSuccess();

    void getInfoSuccess(T info);

    void getInfoFail();
}
