/*
 * Opens LoginChangeActivity with login_change_type_key 1 and checks where its three controls lead.
 * The phone option starts LoginPhoneActivity, register starts LoginForgetActivity with
 * login_type_key 1, and the back icon starts GunDamMainActivity and finishes the page.
 */
package com.zalrezo.gundam.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginChangeActivityTest {

    @Test
    public void chooserOpensPhoneLoginAndRegisterAndGoesBackHome() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginChangeActivity.class)
                .putExtra("login_change_type_key", 1);
        LoginChangeActivity activity = Robolectric.buildActivity(LoginChangeActivity.class, start).setup().get();

        activity.findViewById(R.id.login_change_phone_tv).performClick();
        // getNextStartedActivity takes each intent off the queue, so each assert sees only the
        // start its own click caused.
        assertEquals(LoginPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.login_register_tv).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginForgetActivity.class.getName(), register.getComponent().getClassName());
        // The default 0 passed here makes a missing extra fail the assert rather than pass.
        assertEquals(1, register.getIntExtra("login_type_key", 0));

        activity.findViewById(R.id.login_change_back_iv).performClick();
        assertEquals(GunDamMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // isFinishing is true once finish() has been called, although Robolectric does not go on
        // to destroy the activity.
        assertTrue(activity.isFinishing());
    }
}
