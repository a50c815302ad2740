/*
 * Drives SearchActivity against the stub server by setting text in its input field. Each text
 * change starts a search whose results reach the adapter asynchronously, so every step polls the
 * main looper until the expected rows appear. The first test also checks the hot-word list, the
 * clear icon, the history panel and the stored last key. The second makes one request fail through
 * an unusable proxy port, then calls the presenter's load directly to see which page is requested
 * next. The presenter is read by reflection from the private mPresenter field.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.SearchPresenter;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Search: the hot words come from GetSearchKey; typing "王者荣耀" searches SearchV7 and lists the server's two posts
 * with the topic header; a blank key searches nothing. A new key starts its paging at page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchListsServerPostsAndBlankKeyDoesNotSearch() throws Exception {
        StubServer.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.getHotKeyAdapter().getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The hot-word count must equal the stub's hotWords array, so the list is filled from the
        // server rather than from local defaults.
        assertEquals(StubServer.data().getAsJsonArray("hotWords").size(), activity.getHotKeyAdapter().getData().size());

        activity.getInputEt().setText("王者荣耀");
        // The wait ends at two rows, the number of posts the stub returns for this key. The ids
        // are then checked in order.
        for (int i = 0; i < 100 && activity.getAdapter().getData().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<?> rows = activity.getAdapter().getData();
        assertEquals(2, rows.size());
        assertEquals(3001L, ((TwitterInfo) rows.get(0)).getTwitterID());
        assertEquals(3002L, ((TwitterInfo) rows.get(1)).getTwitterID());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_key_clear_iv).getVisibility());

        // A key of spaces only counts as blank. The clear icon hides and the history panel
        // returns, while the adapter keeps the previous two rows, showing that no new result
        // replaced them.
        activity.getInputEt().setText("   ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.search_key_clear_iv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llay_search_history).getVisibility());
        // The last real key stays stored under HOT_SEARCH_WORLD; the blank key does not overwrite
        // it.
        assertEquals("王者荣耀", SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().HOT_SEARCH_WORLD, ""));
        assertTrue(activity.getAdapter().getData().size() == 2);
    }

    /** The new key's first page fails; the next load asks the new key's page 1, not the old key's next page. */
    @Test
    public void newKeyWhoseFirstPageFailedLoadsItsFirstPage() throws Exception {
        StubServer.start();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.getInputEt().setText("王者荣耀");
        waitFor(() -> activity.getAdapter().getData().size() == 2);
        final View list = activity.findViewById(R.id.recycler_view_list);
        try {
            // The property is process-wide, so it must be restored in the finally block even if
            // the wait throws. Otherwise later requests in this JVM would keep failing.
            System.setProperty("http.proxyPort", "1"); // nothing listens there: the request fails
            activity.getInputEt().setText("阴阳师");
            waitFor(list::isShown); // the failure ends the loading state
        } finally {
            StubServer.start(); // the proxy back
        }
        Field presenter = SearchActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((SearchPresenter) presenter.get(activity)).load();
        // The wait stops on any change from two rows. The assertions then separate the cases by
        // expecting exactly the single post 3003.
        waitFor(() -> activity.getAdapter().getData().size() != 2);
        List<?> rows = activity.getAdapter().getData();
        assertEquals(1, rows.size());
        assertEquals(3003L, ((TwitterInfo) rows.get(0)).getTwitterID());
    }

    /**
     * Checks done up to 100 times, draining the main looper and sleeping 50 ms between checks,
     * about five seconds in all. It returns quietly on timeout and leaves reporting to the
     * caller's assertions.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
