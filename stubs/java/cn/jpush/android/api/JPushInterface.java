// Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api), which cannot be had here.
// A plain stand-in: it keeps the stopped flag and the alias. setAlias answers 0 (success) at once
// on the calling thread; answerTimeouts(n) makes the next n setAlias calls answer 6002 (timeout).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean sStopped;
    private static String sAlias;
    private static int sTimeouts;
    private static int sAliasCalls;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sStopped = false;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        int code;
        synchronized (JPushInterface.class) {
            sAliasCalls++;
            if (sTimeouts > 0) {
                sTimeouts--;
                code = 6002;
            } else {
                sAlias = alias;
                code = 0;
            }
        }
        if (callback != null) {
            callback.gotResult(code, alias, null);
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    /** The next n setAlias calls answer 6002 (timeout). */
    public static synchronized void answerTimeouts(int n) {
        sTimeouts = n;
        sAliasCalls = 0;
    }

    /** The alias last set with success ("" after removal). */
    public static synchronized String getAlias() {
        return sAlias;
    }

    /** setAlias calls since answerTimeouts. */
    public static synchronized int getAliasCalls() {
        return sAliasCalls;
    }
}
