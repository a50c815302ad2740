/*
 * Tracks whether the hook-check toast and guide were already shown for the installed version. Each
 * show method compares a stored version code with the current one, and each set method stores the
 * current code.
 */
package com.zalrezo.gundam.utils;

import com.zalrezo.gundam.application.BaseApplication;

public class HookUtil {
    /**
     * 冯蜗资源打钩检测toast
     */
    public static boolean showHookPopToast() {

        // The stored value defaults to 0, so with a current code of 35 this returns true until
        // setHookPopToastVersion stores 35. It then returns false until the version code rises.
        int oldVersionCode = SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().SHOW_HOOK_POP_TOAST,0);
        int nowVersionCode = UpDateVersionUtil.getPackageVersionCode(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
        return oldVersionCode < nowVersionCode;
    }

    /**
     * 设置冯蜗资源打钩检测toast旧版本号
     */
    public static void setHookPopToastVersion() {
        int nowVersionCode = UpDateVersionUtil.getPackageVersionCode(BaseApplication.getInstance(),BaseApplication.getInstance().getPackageName());
        SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().SHOW_HOOK_POP_TOAST,nowVersionCode);
    }

    /**
     * 冯蜗资源打钩检测引导
     */
    public static boolean showHookPopGuide() {

        // Same rule as the toast check but under its own preference key, so the toast and guide
        // are tracked independently.
        int oldVersionCode = SharepreferenceUtils.getSharedPreferencesToInt(MyValues.getInstance().SHOW_HOOK_POP_GUIDE,0);
        int nowVersionCode = UpDateVersionUtil.getPackageVersionCode(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
        return oldVersionCode < nowVersionCode;
    }

    /**
     * 设置冯蜗资源打钩检测引导旧版本号
     */
    public static void setHookPopGuideVersion() {
        int nowVersionCode = UpDateVersionUtil.getPackageVersionCode(BaseApplication.getInstance(),BaseApplication.getInstance().getPackageName());
        SharepreferenceUtils.setSharePreferencesToInt(MyValues.getInstance().SHOW_HOOK_POP_GUIDE,nowVersionCode);
    }
}
