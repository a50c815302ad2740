/*
 * Opens LoginForgetActivity with login_type_key 1 from cleared user info. Both the QQ and the
 * WeChat login buttons must show the login_failure toast and leave no user logged in.
 */
package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginForgetActivityTest {

    @Test
    public void qqAndWechatLoginAreRefused() {
        // LoginManager comes from getInstance and is shared with other tests, so a user they
        // stored is cleared before isLogin is checked at the end.
        LoginManager.getInstance().clearUserInfo();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginForgetActivity.class)
                .putExtra("login_type_key", 1);
        ActivityController<LoginForgetActivity> controller =
                Robolectric.buildActivity(LoginForgetActivity.class, start).setup();
        LoginForgetActivity activity = controller.get();
        String failure = activity.getString(R.string.login_failure);

        activity.findViewById(R.id.login_register_activity_txt_qq_login).performClick();
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        // Clearing the recorded toasts means the second assert reads only the WeChat click's
        // toast, not the one left from QQ.
        ShadowToast.reset();
        activity.findViewById(R.id.login_register_activity_txt_wx_login).performClick();
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        controller.destroy();
    }
}
