/*
 * Opens TwitterContentActivity directly with post id 3001 and show type 1 in its intent. It waits
 * for the RecyclerView's TwitterAdapter to receive the post from the stub server, then checks that
 * exactly one row arrives, with that id and the expected author nickname.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.TwitterAdapter;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Posts: the post page (TwitterContentV5) shows the server's post 3001 with its author.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterContentActivityTest {

    @Test
    public void postPageShowsServerPost() throws Exception {
        StubServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwitterContentActivity.class)
                .putExtra(TwitterContentActivity.KEY_TWITTER_ID, 3001L)
                .putExtra(TwitterContentActivity.KEY_SHOW_TYPE, 1);
        TwitterContentActivity activity = Robolectric.buildActivity(TwitterContentActivity.class, intent).setup().get();
        // The adapter is read from the view and cast to TwitterAdapter, whose getData feeds both
        // the wait and the assertions.
        TwitterAdapter adapter = (TwitterAdapter) ((RecyclerView) activity.findViewById(R.id.tca_recycler_view)).getAdapter();
        // Up to 100 passes of draining the main looper and sleeping 50 ms, about five seconds for
        // the request.
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, adapter.getData().size());
        TwitterInfo info = (TwitterInfo) adapter.getData().get(0);
        assertEquals(3001L, info.getTwitterID());
        // The nickname is a literal, so it must match the author stored for post 3001 in the stub
        // data.
        assertEquals("老王玩家", info.getNickName());
    }
}
