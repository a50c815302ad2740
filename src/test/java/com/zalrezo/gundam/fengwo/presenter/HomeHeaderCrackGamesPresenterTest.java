/*
 * Feeds five topics to HomeHeaderCrackGamesPresenter and replays open, remove and expand events,
 * recording each refreshAdapter call as the shown names and footer flag, so every step can be
 * compared as one string.
 */
package com.zalrezo.gundam.fengwo.presenter;

import static org.junit.Assert.assertEquals;

import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.ui.inf.IHomeHeaderCrackGamesView;
import com.zalrezo.gundam.model.TopicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home crack-game grid: it starts collapsed (3 shown, expand footer), a removed app keeps it collapsed, and
 * launching a game moves it to the front without losing the footer, collapsed or open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHeaderCrackGamesPresenterTest {
    /**
     * Names from the latest refreshAdapter call; it is cleared each time, so it only holds the
     * last refresh.
     */
    private final List<String> shown = new ArrayList<String>();
    private boolean footer;

    @Test
    public void collapsedGridKeepsFooterThroughRemoveAndLaunch() {
        HomeHeaderCrackGamesPresenter p = new HomeHeaderCrackGamesPresenter(new IHomeHeaderCrackGamesView() {
            public void addHideOrOpenLayout() { }
            public void removeHideOrOpenLayout() { }
            public void refreshAdapter(List<TopicInfo> list, boolean addFooter) {
                shown.clear();
                for (TopicInfo t : list) shown.add(t.getTopicName());
                footer = addFooter;
            }
        });
        List<TopicInfo> topics = new ArrayList<TopicInfo>();
        for (int i = 0; i < 5; i++) {
            TopicInfo t = new TopicInfo();
            t.setTopicName("t" + i);
            t.setPackage("p" + i);
            topics.add(t);
        }
        p.refreshUI(topics);
        assertEquals("[t0, t1, t2] true", shown + " " + footer);

        // Opening position 2 moves t2 to the front; the three shown are still the first three of
        // the reordered list.
        p.onEventMainThread(new IndexListViewEvent.OpenAppEvent(2));
        assertEquals("[t2, t0, t1] true", shown + " " + footer);

        // Removing p4 takes t4 out of the hidden tail, so the collapsed view does not change.
        p.onEventMainThread(new IndexListViewEvent.AddOrRemoveAppEvent(false, "p4"));
        assertEquals("[t2, t0, t1] true", shown + " " + footer);

        p.onEventMainThread(new IndexListViewEvent.HideOrOpenEvent(true));
        assertEquals("[t2, t0, t1, t3] true", shown + " " + footer);
        p.onEventMainThread(new IndexListViewEvent.HideOrOpenEvent(false));
        // After collapsing, the full order is t2, t0, t1, t3; position 1 is t0, which moves to the
        // front.
        p.onEventMainThread(new IndexListViewEvent.OpenAppEvent(1));
        assertEquals("[t0, t2, t1] true", shown + " " + footer);
    }
}
