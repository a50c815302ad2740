/*
 * Puts an AbIndexListView into a bare activity with nobody logged in and taps its search and scan
 * icons in turn. It then reads the intents each tap started.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.fengwo.ui.activity.SearchActivity;
import com.zalrezo.gundam.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Title bar: search opens the search screen; scan, logged out, goes to login first.
 */
@RunWith(RobolectricTestRunner.class)
public class AbIndexListViewTest {

    @Test
    public void searchOpensSearchAndScanNeedsLogin() {
        // LoginManager is a singleton shared with other tests, so logging out here makes sure the
        // scan tap sees no user.
        LoginManager.getInstance().clearUserInfo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AbIndexListView bar = new AbIndexListView(activity);
        activity.setContentView(bar);

        bar.findViewById(R.id.home_title_search_iv).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check after the scan tap
        // sees only that tap's intent.
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        bar.findViewById(R.id.home_title_rcode_iv).performClick();
        assertEquals(LoginChangeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
