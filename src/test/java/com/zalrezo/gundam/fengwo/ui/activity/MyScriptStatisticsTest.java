/*
 * Opens MyScriptActivity on its statistics tab after a sign-in against the stub server. The test
 * locates the DataStatisticsView among the pager's children and waits until its adapter has rows.
 * It then checks the first row's ScriptName against the first entry of the stub's scripts array,
 * so the order of the stub data matters. It also checks that the living-time text is not blank.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.DataStatisticsInfo;
import com.zalrezo.gundam.fengwo.ui.widget.DataStatisticsView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Statistics: My scripts' statistics tab (key_index 2) shows the user's scripts' running time from YesterdayLivingV6.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScriptStatisticsTest {

    @Test
    public void statisticsTabShowsServerStatistics() throws Exception {
        StubServer.start();
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "13800138000", "abc123");
        // Up to 100 passes of draining the main looper and sleeping 50 ms, giving the asynchronous
        // login about five seconds.
        for (int i = 0; i < 100 && !LoginManager.getInstance().isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyScriptActivity.class).putExtra("key_index", 2);
        // Passing the intent to buildActivity makes it the activity's own intent, so the key_index
        // extra is already present when setup() runs onCreate.
        MyScriptActivity activity = Robolectric.buildActivity(MyScriptActivity.class, intent).setup().get();
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.adl_viewpager);
        DataStatisticsView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof DataStatisticsView) page = (DataStatisticsView) pager.getChildAt(i);
        }
        // Same polling pattern: the statistics request has about five seconds to fill the adapter
        // before the size assertion reports failure.
        for (int i = 0; i < 100 && page.getAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(page.getAdapter().getData().size() > 0);
        DataStatisticsInfo first = (DataStatisticsInfo) page.getAdapter().getData().get(0);
        assertEquals(StubServer.data().getAsJsonArray("scripts").get(0).getAsJsonObject().get("ScriptName").getAsString(), first.ScriptName);
        // Only non-empty text is required, so the exact formatting of the running time is left
        // free.
        assertTrue(((TextView) page.findViewById(R.id.vdsl_vip_living_tv)).getText().length() > 0);
    }
}
