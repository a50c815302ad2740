/*
 * Drives the registration and phone-binding flows from LoginForgetActivity through
 * LoginVerifiActivity against StubServer. verifyPageWithCode types a number and captures the
 * verify page it starts. It then asks for an SMS code and types the code the stub server recorded,
 * and each test submits and checks LoginManager. Every controller built is kept in a list, so that
 * the @After method can destroy the pages, clear the stored user and call StubServer.start again.
 * Phone numbers are made from the clock, so repeated runs use numbers the server has not yet seen.
 */
package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginVerifiActivityTest {

    private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    @After
    public void destroyPages() {
        for (ActivityController<?> c : controllers) c.destroy();
        LoginManager.getInstance().clearUserInfo();
        StubServer.start();
    }

    /** The number check, the SMS code and the registration go over https: plain http reaches no server here. */
    @Test
    public void registerWithSmsCodeThenLoggedIn() throws Exception {
        StubServer.start();
        // Port 0 takes a free port from the system, and the socket is closed when the try block
        // ends, so http.proxyPort names a port with no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        final LoginManager manager = LoginManager.getInstance();
        manager.clearUserInfo();
        // The number is 135 followed by the last eight digits of the current millisecond clock,
        // zero-padded: a clock ending in ...00012345 gives 13500012345.
        final String phone = "135" + String.format("%08d", System.currentTimeMillis() % 100000000L);

        // Type 1 is the same value the chooser's register button sends, leading to the
        // registration flow.
        LoginVerifiActivity activity = verifyPageWithCode(1, phone);
        ((EditText) activity.findViewById(R.id.login_verifi_pwd_et)).setText("new123");
        activity.findViewById(R.id.login_verifi_submit_tv).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return manager.isLogin();
            }
        });
        // The registered number becomes the logged-in user's name.
        assertEquals(phone, manager.getUserName());
        // The verify page finishes itself after a successful registration.
        assertTrue(activity.isFinishing());
    }

    /** Binding a phone: the page closes bound, and the number with the account's password logs in to the account. */
    @Test
    public void bindPhoneThenLoggedInWithIt() throws Exception {
        StubServer.start();
        final LoginManager manager = LoginManager.getInstance();
        manager.clearUserInfo();
        // This account is the one the phone gets bound to; its uid, 10003, is what the phone login
        // at the end must return.
        manager.login(RuntimeEnvironment.getApplication(), "13700137000", "vip999");
        waitFor(() -> manager.isLogin());
        final String phone = "134" + String.format("%08d", System.currentTimeMillis() % 100000000L);

        // Type 3 opens the bind flow; this verify page is submitted without a password being
        // typed.
        LoginVerifiActivity activity = verifyPageWithCode(3, phone);
        activity.findViewById(R.id.login_verifi_submit_tv).performClick();
        // getBindPhone() must turn 1 once the stub server has accepted the binding.
        waitFor(() -> manager.getBindPhone() == 1);
        assertTrue(activity.isFinishing());
        // Clearing the user makes the next login go through the newly bound number rather than the
        // stored account.
        manager.clearUserInfo();
        manager.login(RuntimeEnvironment.getApplication(), phone, "vip999");
        waitFor(() -> manager.isLogin());
        assertEquals(10003, manager.getUid());
    }

    /** Types the number on LoginForgetActivity of this type, opens the verify page it starts and types the server's SMS code. */
    private LoginVerifiActivity verifyPageWithCode(int type, final String phone) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginForgetActivity.class)
                .putExtra("login_type_key", type);
        ActivityController<LoginForgetActivity> forgetController =
                Robolectric.buildActivity(LoginForgetActivity.class, start).setup();
        controllers.add(forgetController);
        final LoginForgetActivity forget = forgetController.get();
        ((TelView) forget.findViewById(R.id.login_phone_num_et)).setText(phone);
        forget.findViewById(R.id.login_submit_tv).performClick();
        // A one-element array lets the anonymous class hand back the intent it finds, since it may
        // only read effectively final locals.
        final Intent[] verify = new Intent[1];
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Each call takes the next started intent off the queue; the first non-null one
                // ends the wait and stays in the array.
                verify[0] = shadowOf(forget).getNextStartedActivity();
                return verify[0] != null;
            }
        });
        assertEquals(LoginVerifiActivity.class.getName(), verify[0].getComponent().getClassName());

        ActivityController<LoginVerifiActivity> controller =
                Robolectric.buildActivity(LoginVerifiActivity.class, verify[0]).setup();
        controllers.add(controller);
        LoginVerifiActivity activity = controller.get();
        // The code request goes to the stub server, which records the code per number.
        activity.findViewById(R.id.login_verifi_send_code_tv).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // lastSmsCode(phone) stays null until the stub server has issued a code for this
                // number.
                return StubServer.lastSmsCode(phone) != null;
            }
        });
        String code = StubServer.lastSmsCode(phone);
        assertNotNull(code);
        ((EditText) activity.findViewById(R.id.login_verifi_code_et)).setText(code);
        return activity;
    }

    /**
     * Up to 200 rounds of Looper idle and a 25 ms sleep; on timeout it returns silently and the
     * following asserts fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
