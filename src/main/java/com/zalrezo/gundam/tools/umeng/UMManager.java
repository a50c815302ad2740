/*
 * Sends named count events to Umeng analytics through one shared instance; an exception from the
 * SDK is printed and dropped, so a counting failure does not reach the caller.
 */
package com.zalrezo.gundam.tools.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng event counting.
 */
public class UMManager {

    private static UMManager instance;

    public static synchronized UMManager getInstance() {
        if (instance == null) {
            instance = new UMManager();
        }
        return instance;
    }

    private UMManager() {
    }

    public void onEvent(Context context, String eventId) {
        try {
            MobclickAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
