/*
 * Feeds the stub server's user list into a SearchKeyPeopleView and lays it out at a fixed width.
 * It then checks that each user became one row spanning that width, below the row before it. A
 * click on a row must reach the listener with the row's tag.
 */
package com.zalrezo.gundam.fengwo.ui.view.searchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The users header of a search: one full-width row per user, stacked; a tap hands on the row's index. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyPeopleViewTest {

    @Test
    public void usersAreStackedRowsTappedByIndex() throws Exception {
        StubServer.start();
        // A TypeToken carries the generic List<UserInfo> type, which Gson cannot get from a class
        // literal because of erasure.
        List<UserInfo> users = new Gson().fromJson(StubServer.data().getAsJsonArray("users"),
                new TypeToken<List<UserInfo>>() { }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda store the tag while the local stays effectively
        // final.
        final Object[] tapped = new Object[1];
        SearchKeyPeopleView view = new SearchKeyPeopleView(activity, v -> tapped[0] = v.getTag());
        view.initData(users);
        // The width is exactly 480 and the height unspecified, so the view takes the height its
        // rows need; without measure and layout every width and top would read 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());

        assertEquals(users.size(), view.getChildCount());
        for (int i = 0; i < users.size(); i++) {
            View row = view.getChildAt(i);
            assertEquals(480, row.getWidth());
            // Row 0 has no row above it; >= lets neighbouring rows touch without overlapping.
            assertTrue(i == 0 || row.getTop() >= view.getChildAt(i - 1).getBottom());
        }
        // Needs at least three users in the stub data; the tag is compared with the boxed Integer
        // 2.
        view.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
    }
}
