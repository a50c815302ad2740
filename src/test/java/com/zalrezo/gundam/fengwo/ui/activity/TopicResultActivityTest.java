/*
 * Opens the topic page through IntentUtil.toSearchForTopicResultActivity for topic 101, captures
 * the intent and builds TopicResultActivity with it. The expected rows are the TwitterIDs of the
 * stub's twitters whose TopicID is 101, kept in stub order. The test waits for the content
 * layout's first child, a TopicScriptsView, to load that many rows, then compares ids position by
 * position.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The topic page that toSearchForTopicResultActivity opens lists GetScriptsByTopic's posts of that topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicResultActivityTest {

    @Test
    public void topicPageListsTheTopicsPosts() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toSearchForTopicResultActivity(from, 101, 2);
        // The shadow records the intent instead of launching it. Checking its target class first
        // separates a wrong destination from a loading failure.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(TopicResultActivity.class.getName(), intent.getComponent().getClassName());

        List<Long> expected = new ArrayList<Long>();
        for (JsonElement e : StubServer.data().getAsJsonArray("twitters")) {
            if (e.getAsJsonObject().get("TopicID").getAsLong() == 101) {
                expected.add(e.getAsJsonObject().get("TwitterID").getAsLong());
            }
        }
        TopicResultActivity activity = Robolectric.buildActivity(TopicResultActivity.class, intent).setup().get();
        TopicResultActivity.TopicScriptsView view = (TopicResultActivity.TopicScriptsView)
                ((LinearLayout) activity.findViewById(R.id.hlpa_content_layout)).getChildAt(0);
        // idleFor also advances the looper clock by 50 ms, so delayed posts fire as well. The wait
        // stops once at least the expected count has loaded.
        for (int i = 0; i < 100 && view.getAdapter().getData().size() < expected.size(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        List<?> rows = view.getAdapter().getData();
        // Equal size plus a per-position check means the page must list the posts in the same
        // order as the stub data.
        assertEquals(expected.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(expected.get(i).longValue(), ((TwitterInfo) rows.get(i)).getTwitterID());
        }
    }
}
