/*
 * Posts push notifications: setNotificationConfig keeps the push settings in a static field, which
 * each later showNotification reads for lights, vibration and sound. Every call takes a fresh id
 * from MyValues.msg_notification_id, so notifications sit side by side, and on Android 8.0 and
 * later all share the channel CHANNEL_ID, created on first use.
 */
package com.zalrezo.gundam.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.UmmPushResultInfo;

/**
 * 通知栏消息
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "push";

    /**
     * Null until setNotificationConfig runs; while null, defaults stays 0 and notifications get no
     * default lights, vibration or sound.
     */
    private static UmmPushResultInfo mConfig;

    /**
     * 通知的灯光、震动、声音设置
     */
    public static void setNotificationConfig(Context context, UmmPushResultInfo info) {
        mConfig = info;
    }

    /**
     * @param title    消息标题，为空时用appTitle
     * @param text     消息内容
     * @param appTitle 应用名
     * @param intent   点击通知打开的界面
     */
    public static void showNotification(Context context, String title, String text, String appTitle, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The same id is the PendingIntent request code and the notification id, so each
        // notification keeps its own intent; with one shared code, FLAG_UPDATE_CURRENT would
        // overwrite earlier extras.
        int id = ++MyValues.msg_notification_id;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is reused as is, so its name stays the appTitle of the first
            // call that created it.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appTitle,
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // On Android 8.0 and later the channel's own settings, not these defaults, decide lights,
        // vibration and sound.
        int defaults = 0;
        if (mConfig != null) {
            if (mConfig.isPlayLights()) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }
            if (mConfig.isPlayVibrate()) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (mConfig.isPlaySound()) {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setTicker(appTitle)
                .setContentTitle(TextUtils.isEmpty(title) ? appTitle : title)
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
