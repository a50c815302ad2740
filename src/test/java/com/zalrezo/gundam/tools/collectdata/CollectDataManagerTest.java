/*
 * Checks that two reports from the app reach StubServer: the installed-app list sent by
 * CollectDataManager, and the event sent through ShuJuMaiDianManager.ShuJuMaiDian_RJQD. The test
 * fires both calls, then polls the server's recorded "collected" list until both are found or 300
 * rounds pass. Each entry is matched by its Endpoint and by fields whose keys are compared without
 * regard to case.
 */
package com.zalrezo.gundam.tools.collectdata;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.manager.ShuJuMaiDianManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectDataManagerTest {

    @Test
    public void installedAppsAndTheStartReportReachTheServer() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        CollectDataManager.getInstance().requestPhoneInstallApp(app);
        // The 1 passed here is the value the matching below looks for in the GetDataBury entry.
        ShuJuMaiDianManager.getInstance().ShuJuMaiDian_RJQD(app, 1);

        JsonObject apps = null;
        JsonObject start = null;
        // Each round drains the main looper so queued callbacks run, rescans the whole list from
        // the start, and sleeps 20 ms. That gives about 6 seconds before the asserts fail on
        // whichever report is still null.
        for (int i = 0; i < 300 && (apps == null || start == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonElement e : collected()) {
                JsonObject c = e.getAsJsonObject();
                String endpoint = c.get("Endpoint").getAsString();
                if ("CollectData".equals(endpoint) && "1001".equals(value(c, "code"))) apps = c;
                if ("GetDataBury".equals(endpoint) && "RJQD".equals(value(c, "type")) && "1".equals(value(c, "value"))) start = c;
            }
            Thread.sleep(20);
        }
        assertNotNull(apps);
        assertNotNull(start);
    }

    private static com.google.gson.JsonArray collected() {
        com.google.gson.JsonArray list = StubServer.data().getAsJsonArray("collected");
        // An absent list means nothing is recorded yet, so an empty array lets the polling loop
        // simply try again.
        return list == null ? new com.google.gson.JsonArray() : list;
    }

    private static String value(JsonObject o, String key) {
        // Returns the value of the first key that matches ignoring case, so "code" finds "Code".
        // Returns null when no key matches, which the callers' equals checks treat as no match.
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(key)) return o.get(k).getAsString();
        }
        return null;
    }
}
