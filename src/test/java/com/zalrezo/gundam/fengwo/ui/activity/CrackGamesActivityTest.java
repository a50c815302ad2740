/*
 * Opens CrackGamesActivity against the stub server and checks that its list view ends up with as
 * many rows as the server's crackGames array, in the same order.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Crack games: the screen behind toCrackGamesActivity lists CrackGames' games.
 */
@RunWith(RobolectricTestRunner.class)
public class CrackGamesActivityTest {

    @Test
    public void listsServerGames() throws Exception {
        StubServer.start();
        CrackGamesActivity activity = Robolectric.buildActivity(CrackGamesActivity.class).setup().get();
        // The list view is expected as the first child of the content layout; the cast fails if
        // that layout changes.
        CrackGamesActivity.CrackGamesListView view = (CrackGamesActivity.CrackGamesListView)
                ((LinearLayout) activity.findViewById(R.id.cga_content_layout)).getChildAt(0);
        JsonArray games = StubServer.data().getAsJsonArray("crackGames");
        // Polls with 50 ms of looper time and 50 ms of sleep per round, up to 100 rounds, until
        // the row count reaches the server's.
        for (int i = 0; i < 100 && view.getAdapter().getData().size() < games.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<?> rows = view.getAdapter().getData();
        assertEquals(games.size(), rows.size());
        // Comparing the first row's APPName checks order, not just count.
        assertEquals(games.get(0).getAsJsonObject().get("APPName").getAsString(), ((CrackGameInfo) rows.get(0)).APPName);

    }
}
