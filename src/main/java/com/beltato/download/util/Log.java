package com.beltato.download.util;

/**
 * Log of the download library: hands on to android.util.Log while DEBUG is on.
 */
public class Log {

    /**
     * Public and mutable: setting DEBUG to false silences both i and e.
     */
    public static boolean DEBUG = true;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf lets a null message log as the text "null".
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
