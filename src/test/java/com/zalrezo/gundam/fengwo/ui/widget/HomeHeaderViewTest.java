/*
 * Installs one game and builds a HomeHeaderView in a bare activity. It asks for the shortcuts and
 * loads the topics from the stub server, then polls until both the shortcut adapter and the
 * crack-games grid are filled. The checks compare the shortcut count with the stub's array and the
 * first topic's name with the stub data.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Header: the shortcut row takes GetHomeShortcuts' entries; an installed game of GetAllTopic shows in the
 * crack-games grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderViewTest {

    @Test
    public void headerShowsServerShortcutsAndLocalGames() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.tencent.tmgp.sgame";
        // The shadow package manager now reports this package, which the grid needs before it
        // lists its topic.
        shadowOf(activity.getPackageManager()).installPackage(game);

        HomeHeaderView header = new HomeHeaderView(activity);
        activity.setContentView(header);
        header.registerEvent();
        try {
            header.loadGetHomeShortcutsData();
            TopicManager.getInstance().LoadDataForTopic();

            // The expected count is read from the stub data, so the test follows whatever that
            // data holds.
            int shortcuts = StubServer.data().getAsJsonArray("shortcuts").size();
            RecyclerView grid = (RecyclerView) header.findViewById(R.id.vcl_recyclerview);
            // Keeps waiting while either part is unfinished: the shortcut count differs from the
            // stub's, or the grid has no adapter or no items.
            for (int i = 0; i < 100 && (header.getGetHomeShortcutsRecyclerAdapter().getItemCount() != shortcuts
                    || grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(shortcuts, header.getGetHomeShortcutsRecyclerAdapter().getItemCount());
            assertTrue(grid.getAdapter().getItemCount() >= 1);
            // The first loaded topic must carry the name the stub data gives it.
            assertEquals("王者荣耀", TopicManager.getInstance().getTopicInfos().get(0).getTopicName());
        } finally {
            header.unRegisterEvent();
        }
    }
}
