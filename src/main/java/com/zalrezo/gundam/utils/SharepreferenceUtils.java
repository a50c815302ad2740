/*
 * Typed get and set pairs over one private preference file, opened through the application
 * instance so callers need no Context. Setters use apply, which updates the in-memory copy at once
 * and writes to disk in the background, so a get right after a set already sees the new value.
 * Getters return defValue for a missing key; a key stored with another type throws
 * ClassCastException.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrezo.gundam.application.BaseApplication;

/**
 * 应用默认的 SharedPreferences 存取（文件 "gundam_config"）
 */
public class SharepreferenceUtils {

    private static final String FILE_NAME = "gundam_config";

    private static SharedPreferences getSp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesToString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void setSharedPreferencesToString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static int getSharedPreferencesToInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setSharePreferencesToInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static boolean getSharedPreferencesToBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setSharePreferencesToBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    public static long getSharedPreferencesToLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void setSharedPreferencesToLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }
}
