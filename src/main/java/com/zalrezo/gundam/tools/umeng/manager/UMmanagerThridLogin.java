package com.zalrezo.gundam.tools.umeng.manager;

import android.app.Activity;

import com.zalrezo.gundam.tools.umeng.bean.QQUserInfo;
import com.zalrezo.gundam.tools.umeng.bean.WXUserInfo;
import com.zalrezo.gundam.tools.umeng.inf.ThirdLoginCallback;

/**
 * Stand-in for the QQ / WeChat sign-in through the Umeng social SDK, which is not available here:
 * it always refuses, so every third-party login ends in getInfoFail().
 */
public class UMmanagerThridLogin {

    private static UMmanagerThridLogin instance;

    private UMmanagerThridLogin() {
    }

    public static UMmanagerThridLogin getInstance() {
        if (instance == null) {
            instance = new UMmanagerThridLogin();
        }
        return instance;
    }

    /**
     * Calls getInfoFail() at once on the caller's thread. authSuccess and getInfoSuccess are never
     * called, and activity is not read.
     */
    public void loginThridQQ(Activity activity, ThirdLoginCallback<QQUserInfo> callback) {
        callback.getInfoFail();
    }

    public void loginThridWX(Activity activity, ThirdLoginCallback<WXUserInfo> callback) {
        callback.getInfoFail();
    }
}
