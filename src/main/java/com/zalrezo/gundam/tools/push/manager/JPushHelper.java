/*
 * Wraps the static JPushInterface calls used by the app. Setting or removing an alias resets the
 * shared retry counter and runs the request on a new thread. When the result callback reports a
 * timeout (6002), it starts another request with the alias it received back. Each retry adds to
 * the same static counter, so a timed-out request is resent at most three times.
 */
package com.zalrezo.gundam.tools.push.manager;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalrezo.gundam.application.BaseApplication;

import java.util.Set;

public class JPushHelper {
    /**
     * Timeout retries of the current alias request; reset when a new request starts or one succeeds.
     */
    private static int reTry = 0;

    public static void init() {

        // Debug mode is set before init, and the application instance is used as the context so
        // that init does not depend on any activity.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(BaseApplication.getInstance());
    }

    public static void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    public static boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }

    public static void setAlias(long ucid) {
        // The alias is the decimal form of the id, for example 42 becomes "42".
        String alias = ucid + "";
        // Resetting here gives every new request its own three retries, even if an earlier request
        // is still retrying.
        reTry = 0;
        setAliasWithAlias(alias);
    }

    /**
     * 解除别名
     */
    public static void removeAlias() {
        reTry = 0;
        setAliasWithAlias("");
    }

    /**
     * 设置极光别名
     */
    private static void setAliasWithAlias(final String alias) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The request itself is made from the new thread, and its result arrives later
                // through the callback.
                setAlias(BaseApplication.getInstance(), alias, new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {
                        Log.i("setAlias", "responseCode: " + responseCode);
                        switch (responseCode) {
                            case 0:
                                reTry = 0;
                                Log.i("setAlias", "alias: 成功");
                                break;

                            case 6002:
                                // 超时后最多重试3次
                                Log.i("setAlias", "alias: 超时reTry:" + reTry);
                                // The retry is started before the counter grows. Timeouts one to
                                // three each resend, with reTry going 0, 1, 2 to 3, and the fourth
                                // timeout only raises it to 4.
                                if (reTry < 3) {
                                    setAliasWithAlias(alias);
                                }
                                reTry++;
                                break;
                            default:
                                Log.i("setAlias", "alias: 其他原因 responseCode= " + responseCode);
                        }
                    }
                });
            }
        };
        // 放到后台线程执行
        new Thread(runnable).start();
    }

    public static String getRegistrationID(Context context) {
        return JPushInterface.getRegistrationID(context);
    }

    public static void clearAllNotifications(Context context) {
        JPushInterface.clearAllNotifications(context);
    }

    public static void clearNotificationById(Context context, int notificationId) {
        JPushInterface.clearNotificationById(context, notificationId);
    }
}
