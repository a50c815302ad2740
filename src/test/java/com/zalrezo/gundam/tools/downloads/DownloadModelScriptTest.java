/*
 * Exercises DownloadModel.downScript when the script zip is already in the zip folder, so no
 * download is needed. The zip file and the unpack folder are both named by the MD5 of the script
 * URL. Each test adds System.nanoTime() to the URL, so files left by an earlier run are never
 * found under that name. Results are observed through broadcasts registered on the application
 * context. idle() alternates a short sleep with draining the main looper, so work done on other
 * threads gets delivered.
 */
package com.zalrezo.gundam.tools.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A script zip already on disk is unpacked without a download and reported complete once, after
 * unpacking; an unpacked script is reported complete at once; a broken zip is reported failed and
 * leaves no folder that would pass for the script.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadModelScriptTest {

    @Test
    public void zipOnDiskIsReportedOnceAfterUnpackingAndUnpackedScriptAtOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SZScriptInfo sz = new SZScriptInfo();
        sz.ScriptPath = "http://file.gamehub.example/files/script_local_" + System.nanoTime() + ".zip";
        final File main = new File(MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(sz.ScriptPath), "main.txt");
        File zip = new File(MyValues.SCRIPT_ZIP_PATH + MD5Util.MD5(sz.ScriptPath) + ".zip");
        zip.getParentFile().mkdirs();
        // A one-entry zip holding main.txt; that file appearing in the unpack folder is what the
        // waits below treat as unpacked.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("main.txt"));
            out.write("Tap 100,200\n".getBytes("UTF-8"));
            out.closeEntry();
        }
        // each report notes whether the script was unpacked when it came
        final List<Boolean> reports = new ArrayList<Boolean>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // main.exists() is read when the broadcast is delivered, not when the test
                // asserts. A true here therefore proves the report came after unpacking rather
                // than before it.
                reports.add(main.exists());
            }
        }, new IntentFilter(DownloadModel.ACTION_SCRIPT_FILE_COMPLETE), Context.RECEIVER_NOT_EXPORTED);

        DownloadModel.downScript(app, DownloadModel.createScriptDownload(sz));
        // Stops once main.txt exists and at least one report has arrived. At most 100 idle()
        // rounds are run, about 2 seconds of sleeping.
        for (int i = 0; i < 100 && !(main.exists() && reports.size() > 0); i++) {
            idle();
        }
        // One more round gives any duplicate report the chance to arrive, so asserting exactly one
        // report is meaningful.
        idle();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0));

        // A second request for the same URL with the script already unpacked. A single idle() must
        // be enough for the second report, and main.txt must exist when it comes.
        DownloadModel.downScript(app, DownloadModel.createScriptDownload(sz));
        idle();
        assertEquals(2, reports.size());
        assertTrue(reports.get(1));
    }

    @Test
    public void truncatedZipOnDiskIsReportedFailedAndLeavesNoFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SZScriptInfo sz = new SZScriptInfo();
        sz.ScriptPath = "http://file.gamehub.example/files/script_cut_" + System.nanoTime() + ".zip";
        File zip = new File(MyValues.SCRIPT_ZIP_PATH + MD5Util.MD5(sz.ScriptPath) + ".zip");
        zip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(zip)) {
            // Only eight bytes are written in place of a whole archive, so unpacking this file has
            // to fail.
            out.write(new byte[]{'P', 'K', 3, 4, 20, 0, 0, 0});
        }
        final List<String> failed = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The failure broadcast names the script in its "script_url" extra; the asserts
                // below compare it with the requested URL.
                failed.add(intent.getStringExtra("script_url"));
            }
        }, new IntentFilter(DownloadModel.ACTION_SCRIPT_FILE_FAILED), Context.RECEIVER_NOT_EXPORTED);

        DownloadModel.downScript(app, DownloadModel.createScriptDownload(sz));
        for (int i = 0; i < 100 && failed.isEmpty(); i++) {
            idle();
        }
        // The unpack folder named by the MD5 of the URL must not exist after the failure, not even
        // empty.
        assertFalse(new File(MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(sz.ScriptPath)).exists());
        assertEquals(1, failed.size());
        assertEquals(sz.ScriptPath, failed.get(0));
    }

    private static void idle() throws InterruptedException {
        // Sleeping first gives background threads time to post their results; idle() then runs
        // whatever they posted to the main looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
