/*
 * Wraps the Umeng push agent: it enables push, counts app starts, and binds or removes the user's
 * alias, all on the application context except addActivityPush. startPush hands off to
 * HookPushManager and does not use its context argument.
 */
package com.zalrezo.gundam.tools.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.PushAgent;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.tools.push.manager.HookPushManager;

/**
 * 友盟推送管理
 */
public class UMMpushManager {

    /**
     * 别名类型
     */
    public static final String ALIAS_TYPE = "UCID";

    private static UMMpushManager instance;

    private UMMpushManager() {
    }

    public static UMMpushManager getInstance() {
        if (instance == null) {
            instance = new UMMpushManager();
        }
        return instance;
    }

    /**
     * 统计应用启动
     */
    public void addActivityPush(Activity activity) {
        PushAgent.getInstance(activity).onAppStart();
    }

    /**
     * 启动推送（友盟和极光）
     */
    public void startPush(Context context) {
        HookPushManager.initPush();
    }

    public void initPush() {
        PushAgent.getInstance(BaseApplication.getInstance()).enable();
    }

    public void setAlias(long ucid) {
        // The id is sent as its decimal text under the UCID type; removeAlias uses the same pair,
        // so it undoes this call.
        PushAgent.getInstance(BaseApplication.getInstance()).addAlias(String.valueOf(ucid), ALIAS_TYPE);
    }

    public void removeAlias(long ucid) {
        PushAgent.getInstance(BaseApplication.getInstance()).removeAlias(String.valueOf(ucid), ALIAS_TYPE);
    }
}
