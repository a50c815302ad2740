// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which cannot be had here:
// only the members the app calls. It counts nothing remotely; it keeps the last page and the
// events in memory so a test can look at them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String sCurrentPage;

    public static void onPageStart(String page) {
        sCurrentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(sCurrentPage)) {
            sCurrentPage = null;
        }
    }

    /**
     * Records nothing here, unlike Umeng's agent, which tracks sessions on these calls.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static String getCurrentPage() {
        return sCurrentPage;
    }

    public static List<String> getEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
