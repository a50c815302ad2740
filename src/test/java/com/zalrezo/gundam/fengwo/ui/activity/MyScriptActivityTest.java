/*
 * Checks the favourites page of MyScriptActivity end to end against the stub server. The test
 * starts the server, signs in, builds the activity, finds the ScriptNewRunView page among the view
 * pager's children, then polls until its adapter fills. The final count is compared with the first
 * stub user's Favorites array, so it follows the stub data rather than a fixed number.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.index.ScriptNewRunView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * My scripts: the favourites tab lists the signed-in user's favourites from MyFavoriteListV5.
 */
@RunWith(RobolectricTestRunner.class)
public class MyScriptActivityTest {

    @Test
    public void favouritesTabListsServerFavourites() throws Exception {
        StubServer.start();
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "13800138000", "abc123");
        // Login finishes asynchronously. Each pass runs whatever the main looper has queued, then
        // sleeps so background work can complete. After 100 passes (about five seconds) the loop
        // gives up and leaves the failure to the later assertions.
        for (int i = 0; i < 100 && !LoginManager.getInstance().isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        MyScriptActivity activity = Robolectric.buildActivity(MyScriptActivity.class).setup().get();
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.adl_viewpager);
        ScriptNewRunView page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The loop keeps the last child of the page type, since the pager may hold other pages
            // next to it.
            if (pager.getChildAt(i) instanceof ScriptNewRunView) page = (ScriptNewRunView) pager.getChildAt(i);
        }
        for (int i = 0; i < 100 && page.getAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Long> ids = new ArrayList<Long>();
        // Each row is cast to TwitterInfo to read its id, so the adapter must hold only posts.
        for (Object o : page.getAdapter().getData()) ids.add(((TwitterInfo) o).getTwitterID());
        assertTrue(ids.contains(3001L));
        assertTrue(ids.contains(3003L));
        assertEquals(StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Favorites").size(), ids.size());
    }
}
