/*
 * Checks that when StubServer offers a newer version, VersionManager shows its update dialog, and
 * the dialog lists the change notes of the newest version. Pressing update now must download the
 * APK until the button offers to install. The newest entry is the one with the highest VersionCode
 * among the server's versions. Each wait drains the main looper and sleeps 20 ms per round, for up
 * to 300 or 500 rounds.
 */
package com.zalrezo.gundam.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.dialog.UpdateDialogNew;
import com.zalrezo.stubserver.StubServer;
import com.zalrezo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VersionManagerTest {

    @Test
    public void aNewerVersionOpensTheUpdateDialogWhichDownloadsIt() throws Exception {
        StubServer.start();
        JsonObject newest = null;
        for (JsonElement e : StubServer.data().getAsJsonArray("versions")) {
            JsonObject v = e.getAsJsonObject();
            // The first entry seeds newest, and the strict > keeps the earlier of two entries with
            // equal codes.
            if (newest == null || v.get("VersionCode").getAsInt() > newest.get("VersionCode").getAsInt()) newest = v;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // an earlier test's main screen, never destroyed, may have left its update dialog in the singleton
        VersionManager.getInstance(activity).onDestory();
        VersionManager manager = VersionManager.getInstance(activity);
        manager.checkUpdate(false, true);
        for (int i = 0; i < 300 && manager.getDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        UpdateDialogNew dialog = manager.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // the server's change list
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.update_content_list);
        // RecyclerView creates no child views until it is measured and laid out. A 600 by 800
        // layout gives the first row a place, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        TextView first = (TextView) list.getChildAt(0);
        // The first row must show the first string of the newest version's UpdateContent.
        assertEquals(newest.getAsJsonArray("UpdateContent").get(0).getAsString(), first.getText().toString());

        // "update now" downloads the APK from the server; the button then offers to install
        final TextView button = (TextView) dialog.findViewById(R.id.update_version_now);
        button.performClick();
        String install = activity.getString(R.string.update_install);
        for (int i = 0; i < 500 && !install.equals(button.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(install, button.getText().toString());
        // The expected file is the MD5 of "90" followed by the version code, under
        // Constants.APK_FILE. For a code of 25, the hashed string is "9025".
        File apk = new File(Constants.APK_FILE + MD5Util.MD5("90" + newest.get("VersionCode").getAsInt()) + ".apk");
        assertTrue(apk.length() > 0);
        // Destroying it here keeps this dialog out of the singleton for any test that runs later.
        manager.onDestory();
    }
}
