/*
 * Brings up VersionManager's update dialog on a bare Activity from the stub server's update check.
 * It then sends upload_progress broadcasts through send() and checks the dialog's bar, progress
 * value, ignore button and speed text after each one. Receiver export flags are validated only
 * inside the try block. The system property is cleared in finally, so later tests run without it
 * even when an assert fails.
 */
package com.zalrezo.gundam.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.version.VersionManager;
import com.zalrezo.gundam.view.UpdateProgress;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The update dialog follows the "upload_progress" broadcasts: loading shows the bar at the sent
 * progress, failed shows the network failure, cancel hides the bar again; dismissing stops the speed ticks. Receivers are checked as
 * Android 14 checks them (an app receiver needs an export flag).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogNewTest {

    @Test
    public void progressBroadcastsDriveTheDialog() throws Exception {
        StubServer.start();
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // Tears down whatever getInstance currently returns, and only then asks for the
            // manager used below.
            VersionManager.getInstance(activity).onDestory();
            VersionManager manager = VersionManager.getInstance(activity);
            manager.checkUpdate(false, true);
            // Polls up to 300 rounds of idle plus a 20 ms sleep until the update check has
            // produced a dialog.
            for (int i = 0; i < 300 && manager.getDialog() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            UpdateDialogNew dialog = manager.getDialog();
            assertNotNull(dialog);
            View bar = dialog.findViewById(R.id.update_progress_parent);
            TextView speed = (TextView) dialog.findViewById(R.id.update_net_speed);

            // numProgress 40 must come through as the progress view's value.
            send(activity, new Intent(MyValues.getInstance().UPLOAD_PROGRESS).putExtra("cancel", "loading").putExtra("numProgress", 40));
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(40, ((UpdateProgress) dialog.findViewById(R.id.update_progress)).getProgress());
            // While loading, the ignore button is hidden.
            assertEquals(View.GONE, dialog.findViewById(R.id.update_version_ignore).getVisibility());

            send(activity, new Intent(MyValues.getInstance().UPLOAD_PROGRESS).putExtra("cancel", "failed"));
            assertEquals(activity.getString(R.string.network_connect_failure), speed.getText().toString());

            send(activity, new Intent(MyValues.getInstance().UPLOAD_PROGRESS).putExtra("cancel", "cancel"));
            assertEquals(View.GONE, bar.getVisibility());

            // dismissed while downloading: the speed timer (a tick a second) stops with it
            send(activity, new Intent(MyValues.getInstance().UPLOAD_PROGRESS).putExtra("cancel", "loading"));
            // After dismissal the text is blanked, and 1.5 s of real time covers at least one
            // tick. A timer still running would write to the view again before the final idle and
            // the empty-text assert.
            dialog.dismiss();
            speed.setText("");
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", speed.getText().toString());
            // Repeats the same teardown used before checkUpdate, leaving no manager state behind.
            manager.onDestory();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
    }

    private static void send(Activity activity, Intent intent) {
        // setPackage makes the broadcast go to this app's package; the idle afterwards runs the
        // receiver before the caller asserts.
        activity.sendBroadcast(intent.setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
