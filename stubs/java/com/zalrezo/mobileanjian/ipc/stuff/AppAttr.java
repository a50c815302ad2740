// Stand-in for the root IPC library's app attributes (com.zalrezo.mobileanjian.ipc.stuff.AppAttr),
// which cannot be had here: keeps the name the app gives it.
package com.zalrezo.mobileanjian.ipc.stuff;

public class AppAttr {

    private static volatile String sAppName;

    public static void setAppName(String appName) {
        sAppName = appName;
    }

    public static String getAppName() {
        return sAppName;
    }
}
