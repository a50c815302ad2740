/*
 * Logs one account in through LoginManager, then logs the same account in again with a raw HTTP
 * request to the stub server. The test then checks that checkMutualKick starts OutUser1Dialog,
 * that the user is logged out by then, and that the dialog's OK button closes it. The anonymous
 * BooleanSupplier instances feed waitFor, which pumps the main looper between polls.
 */
package com.zalrezo.gundam.fengwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OutUser1DialogTest {

    @Test
    public void loginOnAnotherDeviceKicksThisOneOut() throws Exception {
        StubServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        final LoginManager manager = LoginManager.getInstance();
        // Starts logged out, so the wait below really waits for this login.
        manager.clearUserInfo();
        manager.login(app, "13900139000", "pass88");
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return manager.isLoginV70();
            }
        });

        // the same account logs in on another device
        HttpURLConnection other = (HttpURLConnection) new URL(HttpConstants.API_LOGIN
                + "UserName=13900139000&PassWord=pass88").openConnection();
        // This login bypasses LoginManager, so only the server knows of the second session; status
        // 200 shows the request was answered normally.
        assertEquals(200, other.getResponseCode());
        other.disconnect();

        manager.checkMutualKick();
        // The one-element array lets the anonymous class hand the intent back.
        final Intent[] out = new Intent[1];
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // getNextStartedActivity consumes the recorded intent, so the intent is kept as
                // soon as it is seen rather than fetched again after the wait.
                out[0] = shadowOf(app).getNextStartedActivity();
                return out[0] != null;
            }
        });
        assertEquals(OutUser1Dialog.class.getName(), out[0].getComponent().getClassName());

        ActivityController<OutUser1Dialog> controller = Robolectric.buildActivity(OutUser1Dialog.class, out[0]).setup();
        OutUser1Dialog dialog = controller.get();
        assertFalse(manager.isLogin());
        dialog.findViewById(R.id.out_user_ok_tv).performClick();
        assertTrue(dialog.isFinishing());
        controller.destroy();
    }

    /**
     * idle runs only tasks already due and does not move the clock; after 200 rounds with 25 ms
     * sleeps it returns, and the next assertion decides.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
