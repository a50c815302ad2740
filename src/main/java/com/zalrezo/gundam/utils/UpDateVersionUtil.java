/*
 * Reads another installed package's version name or code through PackageManager, giving "" or 0
 * when the package is missing or the lookup fails, and checks whether the default package is
 * installed alongside this app under a different package name.
 */
package com.zalrezo.gundam.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalrezo.util.PackageUtil;

/**
 * 版本号工具
 */
public class UpDateVersionUtil {

    /**
     * 默认版本（主包）的包名
     */
    private static final String FENGWO_DEFAULT_PACKAGE = "com.zalrezo.gundam";

    public static String getPackageVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 本应用是子包且设备上装有默认版本（主包）时返回 true
     */
    public static boolean haveFengWoDefaultVersion(Context context) {
        // The name check runs first, e.g. when this app is the default package the answer is false
        // without asking PackageUtil.
        return !FENGWO_DEFAULT_PACKAGE.equals(context.getPackageName())
                && PackageUtil.isPackageInstalled(context, FENGWO_DEFAULT_PACKAGE);
    }
}
