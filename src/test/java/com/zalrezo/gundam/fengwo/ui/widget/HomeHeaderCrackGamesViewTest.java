/*
 * Two Robolectric tests drive the crack-games grid. The first empties the topic table and waits
 * for the no-content layout, then follows its button to the game library. The second installs one
 * game, loads the topics through a full HomeHeaderView and waits for the grid to fill. It then
 * posts remove events for every topic and an add event for the installed package, checking after
 * each which of the content and no-content layouts shows. Each wait polls the main looper and real
 * time, because loading finishes on other threads.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.ui.activity.AssistantLibActivity;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.db.TopicInfoDao;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import de.greenrobot.event.EventBus;

/**
 * Crack-games grid: with no listed game installed it shows the hint; removing the last game shows the empty state; a
 * game installed after that brings the grid back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderCrackGamesViewTest {

    @Test
    public void noListedGameInstalledShowsTheHintWhoseButtonOpensTheGameLibrary() throws Exception {
        for (TopicInfo t : TopicManager.getInstance().getTopicInfos()) {
            TopicInfoDao.getInstance().delete(t); // an earlier test's games, in the process-wide database
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeHeaderCrackGamesView view = new HomeHeaderCrackGamesView(activity);
        activity.setContentView(view);
        View none = view.findViewById(R.id.vcl_no_content_layout);
        // Up to 100 rounds, each moving the main looper clock 50 ms and sleeping 50 ms real time,
        // gives about 5 s for the view to decide; on timeout the assert below reports it.
        for (int i = 0; i < 100 && none.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.vcl_content_layout).getVisibility());
        view.findViewById(R.id.vcl_no_content_go_tool_tv).performClick();
        assertEquals(AssistantLibActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridReturnsWhenAGameIsInstalledAfterTheLastWasRemoved() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pkg = "com.tencent.tmgp.sgame";
        PackageInfo game = new PackageInfo();
        game.packageName = pkg;
        // Only packages installed in the shadow package manager count as installed, so this one
        // game makes topic 101 show.
        shadowOf(activity.getPackageManager()).installPackage(game); // a game of topic 101
        HomeHeaderView header = new HomeHeaderView(activity);
        activity.setContentView(header);
        // Registered before the topics load so the header gets the events posted below; the
        // finally block unregisters it so the default EventBus keeps no reference into this test.
        header.registerEvent();
        try {
            TopicManager.getInstance().LoadDataForTopic();
            RecyclerView grid = (RecyclerView) header.findViewById(R.id.vcl_recyclerview);
            // Waits until the grid has an adapter with at least one item, meaning the topic load
            // has reached the view.
            for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            View content = header.findViewById(R.id.vcl_content_layout);
            View none = header.findViewById(R.id.vcl_no_content_layout);
            assertEquals(View.VISIBLE, content.getVisibility());

            for (TopicInfo t : TopicManager.getInstance().getTopicInfos()) {
                // A topic without a package name gets the installed package instead, so each topic
                // still yields a remove event.
                String name = t.getPackage() != null ? t.getPackage() : pkg;
                EventBus.getDefault().post(new IndexListViewEvent.AddOrRemoveAppEvent(false, name));
            }
            // Asserted straight after posting with no looper idling, so the header must handle the
            // event on the posting thread.
            assertEquals(View.GONE, content.getVisibility());
            assertEquals(View.VISIBLE, none.getVisibility());

            EventBus.getDefault().post(new IndexListViewEvent.AddOrRemoveAppEvent(true, pkg));
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(View.GONE, none.getVisibility());
            // At least the reinstalled game is back in the grid.
            assertTrue(grid.getAdapter().getItemCount() >= 1);
        } finally {
            header.unRegisterEvent();
        }
    }
}
