/*
 * Follows the push alias through a login and a logout with LoginManager. After Umeng push is
 * started, JPushInterface is told to time out the next two alias calls. The login must keep
 * retrying until a call succeeds and sets "50001" as the alias in both JPush and PushAgent. Logout
 * must then leave an empty alias in JPush and none in PushAgent.
 */
package com.zalrezo.gundam.tools.push.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.umeng.message.PushAgent;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.tools.umeng.UMMpushManager;
import com.zalrezo.stubserver.StubServer;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class JPushHelperTest {

    @Test
    public void aliasSetOnLoginWithRetryOnTimeoutAndRemovedOnLogout() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        final LoginManager manager = LoginManager.getInstance();
        manager.clearUserInfo();
        UMMpushManager.getInstance().startPush(app);
        assertTrue(PushAgent.getInstance(app).isEnabled());

        JPushInterface.answerTimeouts(2);
        manager.login(app, "13800138000", "abc123");
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "50001".equals(JPushInterface.getAlias());
            }
        });
        assertEquals("50001", JPushInterface.getAlias());
        // Two timeouts plus one success make three calls. More would mean calls after the alias
        // was set; fewer would mean a timeout was not retried.
        assertEquals(3, JPushInterface.getAliasCalls());
        assertEquals("50001", PushAgent.getInstance(app).getAlias());

        manager.logout();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return "".equals(JPushInterface.getAlias());
            }
        });
        assertEquals("", JPushInterface.getAlias());
        assertNull(PushAgent.getInstance(app).getAlias());
    }

    /**
     * Polls up to 200 times, 25 ms apart, without asserting; the asserts after each wait report
     * the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
