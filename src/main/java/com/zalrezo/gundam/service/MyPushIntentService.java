/*
 * Started service that handles one push message per start. It reads the JSON body from the intent,
 * builds a PushInfo with Gson and fills in a missing time. It then passes the PushInfo to
 * HookPushManager for display and stops.
 */
package com.zalrezo.gundam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.zalrezo.gundam.model.PushInfo;
import com.zalrezo.gundam.tools.push.manager.HookPushManager;

/**
 * 友盟推送消息的接收服务：消息转为PushInfo后交给HookPushManager展示
 */
public class MyPushIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            String body = intent == null ? null : intent.getStringExtra(PushAgent.MESSAGE_BODY);
            if (!TextUtils.isEmpty(body)) {
                PushInfo pushInfo = new Gson().fromJson(body, PushInfo.class);
                if (pushInfo != null) {
                    // 没有时间的推送记为收到的时间（秒）
                    if (TextUtils.isEmpty(pushInfo.messageTime)) {
                        pushInfo.messageTime = String.valueOf(System.currentTimeMillis() / 1000);
                    }
                    HookPushManager.toPushShowActivity(this, pushInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops only if startId is the latest start, so a newer start that arrived meanwhile keeps
        // the service alive.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
