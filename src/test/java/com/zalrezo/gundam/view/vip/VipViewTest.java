/*
 * Logs in through the LoginManager singleton on a bare Robolectric activity, then builds and loads
 * a VipView and checks the name, head and bottom bar it shows. Both the login and the view's data
 * arrive while the main looper runs, so each step is awaited with waitFor, which drives the looper
 * until a condition holds.
 */
package com.zalrezo.gundam.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
 * Issue 9 job 1: the VIP tab of a logged-in user shows the server's VIP state, expiry and name.
 */
@RunWith(RobolectricTestRunner.class)
public class VipViewTest {

    @Test
    public void loggedInUserSeesServersVipState() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager.getInstance().login(activity, "13800138000", "abc123");
        // Both checks are needed: the test goes on only once the login is in place and carries uid
        // 10001.
        waitFor(() -> LoginManager.getInstance().isLogin() && LoginManager.getInstance().getUid() == 10001);

        final VipView vipView = new VipView(activity);
        activity.setContentView(vipView);
        vipView.loadData();
        final TextView vipTime = (TextView) vipView.findViewById(R.id.vipTime);
        // The expiry text appearing is what marks the loaded data as applied. The other fields are
        // checked only after it.
        waitFor(() -> vipTime.getText().toString().contains("2027-06-30"));

        assertEquals("老王玩家", ((TextView) vipView.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.VISIBLE, vipView.findViewById(R.id.vipHead).getVisibility());
        assertEquals(View.GONE, vipView.findViewById(R.id.bottomBar).getVisibility());
    }

    /**
     * Checks the condition before each round, so it returns at once if it already holds. Otherwise
     * it idles the main looper and sleeps 20 ms per round, up to 250 rounds (about 5 s). The final
     * assert fails the test if the condition never became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
