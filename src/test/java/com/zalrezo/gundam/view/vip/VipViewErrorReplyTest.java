/*
 * Checks VipView's handling of an error reply. After logging in as user 10001, loadData starts the
 * request, and an error reply is passed in directly through getData and uiDataSuccess. The failed
 * page must show and the scroll view must hide. Pressing retry must then load the user from
 * StubServer, showing the VIP end date and the scroll view again while the failed page hides.
 */
package com.zalrezo.gundam.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * An error reply to the user-info request ends the loading state with the failed page; its retry
 * asks the server again and shows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class VipViewErrorReplyTest {

    @Test
    public void errorReplyShowsFailedPageAndRetryLoadsTheUser() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.getInstance().login(activity, "13800138000", "abc123");
        // Waits for uid 10001 as well as the login flag, since the retry below expects that
        // account's data.
        waitFor(() -> LoginManager.getInstance().isLogin() && LoginManager.getInstance().getUid() == 10001);

        final VipView vipView = new VipView(activity);
        activity.setContentView(vipView);
        // loadData runs first, so the view is in its loading state when the error reply is handed
        // in.
        vipView.loadData();
        // the reply "user not found" arrives before the server's own answer is delivered
        vipView.uiDataSuccess(vipView.getData("{\"Code\":0,\"Msg\":\"用户不存在\",\"Data\":null}"));
        View failed = failedPage(vipView, activity.getString(R.string.load_state_failed));
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(View.GONE, vipView.findViewById(R.id.scrollView).getVisibility());

        failed.findViewById(R.id.load_state_btn).performClick();
        final TextView vipTime = (TextView) vipView.findViewById(R.id.vipTime);
        waitFor(() -> vipTime.getText().toString().contains("2027-06-30")
                && vipView.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.getVisibility());
    }

    private static View failedPage(VipView vipView, String text) {
        // The failed page is a sibling of the scroll view. The first sibling whose load_state_text
        // reads the given text is returned, and other siblings are skipped.
        ViewGroup parent = (ViewGroup) vipView.findViewById(R.id.scrollView).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView t = (TextView) parent.getChildAt(i).findViewById(R.id.load_state_text);
            if (t != null && text.equals(t.getText().toString())) return parent.getChildAt(i);
        }
        throw new AssertionError("no failed page");
    }

    /**
     * Polls up to 250 times, 20 ms apart, then asserts, so a condition that never holds fails the
     * test here rather than later.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
