/*
 * Opens HotActActivity against the stub server, waits for its HotActView adapter to hold every
 * hotActivities entry, and checks the first title and the notice time the screen stores in shared
 * preferences.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.HotActView;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Hot activities: the list is GetSTListV1's specials, and the newest special time is kept for the home
 * shortcut row.
 */
@RunWith(RobolectricTestRunner.class)
public class HotActActivityTest {

    @Test
    public void listsServerSpecials() throws Exception {
        StubServer.start();
        HotActActivity activity = Robolectric.buildActivity(HotActActivity.class).setup().get();
        // HotActView is expected as the first child of the content list layout.
        HotActView view = (HotActView) ((LinearLayout) activity.findViewById(R.id.hotActContentList)).getChildAt(0);
        JsonArray specials = StubServer.data().getAsJsonArray("hotActivities");
        // Polls up to 100 rounds of 50 ms looper time and 50 ms sleep.
        for (int i = 0; i < 100 && view.getAdapter().getData().size() < specials.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<?> rows = view.getAdapter().getData();
        assertEquals(specials.size(), rows.size());
        assertEquals(specials.get(0).getAsJsonObject().get("STitle").getAsString(), ((TopicsInfo) rows.get(0)).getSTitle());
        // The expected value is the newest special time in the stub data, read under
        // GetSTListNotice with an empty default, so a missing key fails the check.
        assertEquals("2026-12-10 12:00:00", SharepreferenceUtils.getSharedPreferencesToString("GetSTListNotice", ""));
    }
}
