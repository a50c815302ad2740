/*
 * Runs LoginForgetActivity once per case against StubServer. Each case types a phone number and
 * clicks submit, then waits for a toast whenever a server message is expected. It asserts the
 * toast text, that no activity was started, and that the page is not finishing.
 */
package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone check refuses what the server refuses: no number sends nothing, registering a known
 * number and resetting the password of an unknown one show the server's message and open no page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetCheckTest {

    @Test
    public void refusedChecksShowTheServersMessageAndStay() throws Exception {
        StubServer.start();
        LoginManager.getInstance().clearUserInfo();
        // Type 1 with an empty number expects no toast at all (null), which also skips the wait
        // loop.
        check(1, "", null);
        check(1, "13800138000", "该手机号已注册");
        // Type 2 with a number the stub server does not know; the expected text is compared
        // exactly.
        check(2, "13599999999", "该手机号未注册");
    }

    private static void check(int type, String phone, String message) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginForgetActivity.class)
                .putExtra("login_type_key", type);
        ActivityController<LoginForgetActivity> controller =
                Robolectric.buildActivity(LoginForgetActivity.class, start).setup();
        LoginForgetActivity activity = controller.get();
        // Reset after setup and before typing, so a toast from setup or an earlier case cannot end
        // the wait or satisfy the assert.
        ShadowToast.reset();
        ((TelView) activity.findViewById(R.id.login_phone_num_et)).setText(phone);
        activity.findViewById(R.id.login_submit_tv).performClick();
        // Runs only while a message is expected and no toast has been recorded, for up to 200
        // rounds of idle plus a 20 ms sleep.
        for (int i = 0; i < 200 && message != null && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything still posted, so in the empty-number case a toast would
        // surface here and fail the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
        // Each case destroys its own page before the next one is built.
        controller.destroy();
    }
}
