package com.zalrezo.gundam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalrezo.gundam.model.PushInfo;
import com.zalrezo.gundam.tools.push.manager.HookPushManager;
import com.google.gson.Gson;

/**
 * The push service the main screen starts: sets up the push SDKs (Umeng and JPush) once, and
 * shows a push message handed to it as JSON under EXTRA_PUSH_MESSAGE.
 */
public class PushServices extends Service {

    public static final String EXTRA_PUSH_MESSAGE = "push_message";
    /**
     * Static, so the SDKs are set up once per process however often the service starts. The flag
     * turns true only after initPush() returns, so a failed setup is retried on the next start.
     */
    private static boolean sPushInited;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!sPushInited) {
            try {
                HookPushManager.initPush();
                sPushInited = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String message = intent == null ? null : intent.getStringExtra(EXTRA_PUSH_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            try {
                PushInfo info = new Gson().fromJson(message, PushInfo.class);
                if (info != null) {
                    HookPushManager.toPushShowActivity(this, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This service never stops itself. Each start can only add a message.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
