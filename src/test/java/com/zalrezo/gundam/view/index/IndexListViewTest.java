package com.zalrezo.gundam.view.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.tools.gameleveling.GameLevelingManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Home list: nothing loads while the tab is hidden; showing the tab loads GetReservationGames, whose games become
 * rows and whose auto-play games are kept for the header.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexListViewTest {

    @Test
    public void firstShowLoadsServerReservations() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexListView view = new IndexListView(activity);
        view.setVisibility(View.GONE);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        int before = list.getAdapter().getItemCount();
        int games = StubServer.data().getAsJsonArray("reservationGames").size();

        view.setVisibility(View.VISIBLE);
        try {
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() < before + games; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(before + games, list.getAdapter().getItemCount());
            assertEquals(StubServer.data().getAsJsonArray("autoPlayGames").size(),
                    GameLevelingManager.getInstance().getAutoPlayGames().size());
        } finally {
            activity.setContentView(new View(activity)); // detached: the view leaves the event bus
        }
    }
}
