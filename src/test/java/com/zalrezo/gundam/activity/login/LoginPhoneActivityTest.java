/*
 * Walks one phone-login session through LoginPhoneActivity and LoginManager against StubServer. An
 * empty password is refused with a local toast and a wrong one with the server's message; the
 * right one logs in as uid 10001 and opens the main screen. The stored account is then logged in
 * again through loginAutoLoadData, and logout ends the login. Each server round trip is awaited
 * with waitFor, which idles the main Looper between short sleeps.
 */
package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    @Test
    public void phoneLoginRefusesEmptyAndWrongPasswordThenLogsInAgainAndOut() throws Exception {
        StubServer.start();
        final LoginManager manager = LoginManager.getInstance();
        manager.clearUserInfo();
        ActivityController<LoginPhoneActivity> controller = Robolectric.buildActivity(LoginPhoneActivity.class).setup();
        LoginPhoneActivity activity = controller.get();
        ((TelView) activity.findViewById(R.id.login_phone_tel_et)).setText("13800138000");
        EditText pwd = (EditText) activity.findViewById(R.id.login_phone_pwd_et);

        // empty password: refused on the spot
        activity.findViewById(R.id.login_phone_submit_tv).performClick();
        assertEquals(activity.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());

        // wrong password: the server refuses, its message is shown
        final int toasts = ShadowToast.shownToastCount();
        pwd.setText("wrong-pass");
        activity.findViewById(R.id.login_phone_submit_tv).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertFalse(manager.isLogin());
        // getLastMsg holds the server's refusal text, and the toast must show exactly that.
        assertEquals(manager.getLastMsg(), ShadowToast.getTextOfLatestToast());

        // right password: the server's user is stored and the main screen opens
        pwd.setText("abc123");
        activity.findViewById(R.id.login_phone_submit_tv).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return manager.isLogin();
            }
        });
        assertEquals(10001, manager.getUid());
        assertEquals("老王玩家", manager.getNickName());
        // The main screen's start is read from the login page's shadow, since the login page is
        // what starts it.
        assertEquals(GunDamMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();

        // the stored account logs in again (AutoLogin), then logout clears it
        manager.clearUserInfoForNoToken();
        manager.loginAutoLoadData();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return manager.isLoginV70();
            }
        });
        assertEquals("13800138000", manager.getUserName());
        manager.logout();
        assertFalse(manager.isLogin());
    }

    /**
     * Polls up to 200 rounds of Looper idle and a 25 ms sleep. It returns silently on timeout, so
     * the asserts after each call are what fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
