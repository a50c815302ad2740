/*
 * Logs in through StubServer, opens UserUpdateDialog for the logged-in user and renames that user.
 * Tapping the name entry must hide this dialog and open a separate name dialog. Confirming a new
 * name there must call the success callback and change LoginManager's nickname. The new name ends
 * in the current millisecond count modulo 1000, so repeated runs usually send a different name.
 */
package com.zalrezo.gundam.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserUpdateDialogTest {

    @Test
    public void changeNameThroughServer() throws Exception {
        StubServer.start();
        final LoginManager manager = LoginManager.getInstance();
        manager.clearUserInfo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.login(activity, "13700137000", "vip999");
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return manager.isLogin();
            }
        });
        // A one-element array, because the anonymous callback can only write through a final
        // reference.
        final boolean[] told = new boolean[1];
        UserUpdateDialog dialog = new UserUpdateDialog(activity,
                new UserInfo(manager.getUid(), manager.getNickName(), manager.getHeadImgPath()),
                new IUpdateUserCallBack() {
                    public void updateUserSucceed() {
                        told[0] = true;
                    }
                });
        dialog.show();
        // The dialog shows the nickname of the account logged in above.
        assertEquals("阿强", ((TextView) dialog.findViewById(R.id.user_name_tv)).getText().toString());

        dialog.findViewById(R.id.user_name_update_tv).performClick();
        assertFalse(dialog.isShowing());
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        // getLatestDialog must now return the name dialog, not the user dialog that was just
        // hidden.
        assertNotSame(dialog, nameDialog);
        final String newName = "强哥" + (System.currentTimeMillis() % 1000);
        ((EditText) nameDialog.findViewById(R.id.update_name_et)).setText(newName);
        nameDialog.findViewById(R.id.update_name_ok_tv).performClick();
        waitFor(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return told[0];
            }
        });
        assertTrue(told[0]);
        // The nickname must be changed in LoginManager itself, not only shown in the dialog.
        assertEquals(newName, manager.getNickName());
        // Clears the login so the renamed user is not left logged in.
        manager.clearUserInfo();
    }

    /**
     * Polls up to 200 times, 25 ms apart, without asserting; the caller asserts after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
