/*
 * Drives DownloadModel against files served by StubServer through four steps. An APK download is
 * paused and resumed to completion, a second one is cancelled, and a script zip is downloaded and
 * unpacked. A crack game download rebuilt from a stored paused record must report completion to
 * the server. Progress is followed through each download info's state, the ApkDownloadao records
 * and the server's "collected" list. waitFor polls a condition up to 500 times, draining the main
 * looper and sleeping 20 ms between tries, then asserts it, so a stuck step fails after about 10
 * seconds instead of hanging.
 */
package com.zalrezo.gundam.tools.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.tools.db.ApkDownloadao;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.bean.ScriptDownloadInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.stubserver.StubServer;
import com.zalrezo.util.MD5Util;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadStateFactory.State;
import com.beltato.download.kernel.BaseDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadModelTest {

    private static final String BIG = "http://file.gamehub.example/files/big_game.apk";

    @Test
    public void downloadsPausesResumesCancelsAndUnzipsAScript() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();

        // start, pause at once, resume: the whole file arrives
        final ApkDownloadInfo info = DownloadModel.createCrackGameDownloadInfo(BIG, "大游戏", "com.example.big", "", "9901");
        DownloadModel.downApk(app, info);
        BaseDownloadOperate.pauseDownloadTask(app, info);
        waitFor(stateIs(info, State.DOWNLOAD_PAUSED));
        // The stored record, looked up under the key "309901", must show paused as well. Waiting
        // for it means the resume below starts only after the pause is recorded.
        waitFor(() -> ApkDownloadao.getInstance().query("309901").getState().getState() == State.DOWNLOAD_PAUSED);
        DownloadModel.downApk(app, info);
        waitFor(stateIs(info, State.DOWNLOADED));
        File apk = new File(info.getSaveDir() + info.getSaveName());
        // The file must be over 1 MiB and exactly the size held in the info, so a resume that
        // duplicated or dropped bytes would fail here.
        assertTrue(apk.length() > 1024 * 1024);
        assertEquals(info.getfSize(), apk.length());

        // cancel: back to new, nothing left behind
        final ApkDownloadInfo other = DownloadModel.createCrackGameDownloadInfo(BIG + "?n=2", "大游戏2", "com.example.big2", "", "9902");
        DownloadModel.downApk(app, other);
        BaseDownloadOperate.cancelDownloadTask(app, other);
        waitFor(stateIs(other, State.DOWNLOAD_NEW));
        // The partial file, the save name with ".temp" appended, must be removed by the cancel.
        assertFalse(new File(other.getSaveDir() + other.getSaveName() + ".temp").exists());
        // The stored record must be deleted, not merely set back to new.
        waitFor(() -> ApkDownloadao.getInstance().query("309902") == null);

        // a script zip is downloaded and unpacked
        SZScriptInfo sz = new SZScriptInfo();
        sz.ScriptPath = "http://file.gamehub.example/files/script_9903.zip";
        ScriptDownloadInfo script = DownloadModel.createScriptDownload(sz);
        DownloadModel.downScript(app, script);
        // main.txt appearing in the folder named by the MD5 of the script URL is the sign that the
        // zip was downloaded and unpacked.
        final File main = new File(MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(sz.ScriptPath), "main.txt");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.exists();
            }
        });
        assertTrue(main.length() > 0);
    }

    /** A crack game download rebuilt from its paused record still reports its completion with the crack code. */
    @Test
    public void crackDownloadRebuiltFromItsRecordReportsCompletion() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://file.gamehub.example/files/crack_9904.apk";
        // A record already in the paused state is stored before any download starts.
        ApkDownloadInfo paused = DownloadModel.createCrackGameDownloadInfo(url, "破解游戏", "com.example.crack9904", "", "9904");
        paused.setState(BaseDownloadStateFactory.getDownloadPausedState());
        ApkDownloadao.getInstance().insertOrUpdate(paused);

        // A new info object built from the same arguments, not the stored one, is handed to
        // downApk.
        ApkDownloadInfo again = DownloadModel.createCrackGameDownloadInfo(url, "破解游戏", "com.example.crack9904", "", "9904");
        DownloadModel.downApk(app, again);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JsonArray list = StubServer.data().getAsJsonArray("collected");
                for (int i = 0; list != null && i < list.size(); i++) {
                    JsonObject c = list.get(i).getAsJsonObject();
                    // Completion counts as reported once a GetDataCollect entry with Code "3103"
                    // and ID "309904" is on the server. has("Code") skips entries without that
                    // field before getAsString is called.
                    if ("GetDataCollect".equals(c.get("Endpoint").getAsString()) && c.has("Code")
                            && "3103".equals(c.get("Code").getAsString()) && "309904".equals(c.get("ID").getAsString())) return true;
                }
                return false;
            }
        });
    }

    private static Callable<Boolean> stateIs(final BaseDownloadInfo info, final State state) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Reads the state on every call, so the same Callable can be polled repeatedly
                // while the download changes it.
                return info.getState().getState() == state;
            }
        };
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}
