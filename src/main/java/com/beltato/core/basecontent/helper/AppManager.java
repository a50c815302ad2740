/*
 * A lazily created, lock-guarded singleton that finishes a given activity.
 */
package com.beltato.core.basecontent.helper;

import android.app.Activity;

/**
 * 应用程序 Activity 管理
 */
public class AppManager {

    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 结束指定的 Activity
     */
    public void finishActivity(Activity activity) {
        // A null activity, or one already finishing, is left alone, so repeated calls do nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
