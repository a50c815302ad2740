/*
 * Logging helpers over android.util.Log; String.valueOf turns a null msg into the text "null"
 * before it is logged.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 调试日志
 */
public class CLog {

    private static final String TAG = "gundam";

    public static void sysout(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Only e takes the caller's tag; sysout and toastSysShort log at info level under TAG.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调试用短提示
     */
    public static void toastSysShort(Context context, String msg) {
        Log.i(TAG, String.valueOf(msg));
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
