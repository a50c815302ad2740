/*
 * Walks the left drawer of GunDamMainActivity through logged out, logged in and logged out again,
 * against the stub server. The steps depend on order because each relies on the LoginManager
 * singleton state the previous step left: user info is cleared first, login fills the nickname,
 * and logout clears it again. Each tap's destination is read with lastStarted. The controller is
 * torn down at the end to take the activity through pause, stop and destroy.
 */
package com.zalrezo.gundam.fengwo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.activity.login.LoginChangeActivity;
import com.zalrezo.gundam.fengwo.ui.activity.MessageActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuFragmentTest {

    @Test
    public void drawerShowsTheUserAndOpensLoginMessagesAndLogout() throws Exception {
        StubServer.start();
        LoginManager manager = LoginManager.getInstance();
        // Clearing first makes the logged-out checks independent of any login left by an earlier
        // test in the same process.
        manager.clearUserInfo();
        Intent intent = new Intent().putExtra("main_view_class_key", IndexListView.class.getName());
        ActivityController<GunDamMainActivity> controller =
                Robolectric.buildActivity(GunDamMainActivity.class, intent).setup();
        GunDamMainActivity activity = controller.get();
        activity.openLeftMenu();
        // Opening the drawer may post work to the main looper; idling runs it before the name view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = (TextView) activity.findViewById(R.id.left_menu_name_tv);

        // logged out: a tap on the user goes to login
        assertEquals(activity.getString(R.string.left_menu_login), name.getText().toString());
        activity.findViewById(R.id.left_menu_user_ly).performClick();
        assertEquals(LoginChangeActivity.class.getName(),
                lastStarted(activity).getComponent().getClassName());

        // logged in (against the server): the server's nickname is shown
        manager.login(activity, "13800138000", "abc123");
        // Up to 300 passes at 20 ms, about six seconds, for the asynchronous login to finish.
        for (int i = 0; i < 300 && !manager.isLogin(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs any UI update posted after the login flag changed, before the name is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        String nick = StubServer.data().getAsJsonArray("users").get(0).getAsJsonObject().get("NickName").getAsString();
        assertEquals(nick, name.getText().toString());

        // my messages
        activity.findViewById(R.id.left_menu_message_tv).performClick();
        assertEquals(MessageActivity.class.getName(),
                lastStarted(activity).getComponent().getClassName());

        // logout: the user is cleared and the drawer offers login again
        activity.findViewById(R.id.left_menu_logout_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isLogin());
        assertEquals(activity.getString(R.string.left_menu_login), name.getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * Drains the shadow's queue of started activities and returns the most recent one, or null
     * when none was started. Draining also clears earlier starts, so the next call sees only new
     * ones.
     */
    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }
}
