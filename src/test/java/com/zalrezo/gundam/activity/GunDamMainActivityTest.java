/*
 * Robolectric tests drive GunDamMainActivity against the local StubServer, which every test starts
 * first. The checks cover several behaviours: which child of the main FrameLayout shows per tab,
 * the Back toast, the Home-key report, the install-result dialog, and the hook toast, hook guide
 * and home ad popup across first runs, early exits and recreation. Asynchronous work is awaited by
 * idling the main Looper in bounded loops with short real sleeps. The private helpers read
 * Robolectric shadow state (the latest popup, shown dialogs, started intents) or the stub server's
 * collected reports.
 */
package com.zalrezo.gundam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.widget.HookPopGuide;
import com.zalrezo.gundam.fengwo.ui.widget.HookPopToast;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;
import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.utils.HookUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.view.dialog.IndexADpopwinInBottom;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.vip.VipView;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GunDamMainActivityTest {

    @Test
    public void tabsBackHomeKeyAndInstallResult() throws Exception {
        StubServer.start();
        // The extra names the view class shown first; the same key is read back from the hook
        // tab's intent further down.
        Intent intent = new Intent().putExtra("main_view_class_key", IndexListView.class.getName());
        ActivityController<GunDamMainActivity> controller =
                Robolectric.buildActivity(GunDamMainActivity.class, intent).setup();
        GunDamMainActivity activity = controller.get();
        FrameLayout main = (FrameLayout) activity.findViewById(R.id.main_ly);
        assertEquals(View.VISIBLE, child(main, IndexListView.class).getVisibility());

        // the VIP tab
        activity.findViewById(R.id.vip_rl).performClick();
        assertEquals(View.VISIBLE, child(main, VipView.class).getVisibility());
        assertEquals(View.GONE, child(main, IndexListView.class).getVisibility());
        assertTrue(activity.findViewById(R.id.vip_rl).isSelected());

        // the first Back only warns
        activity.onBackPressed();
        // The toast is compared with the app's own string resource, so the check does not depend
        // on the text's wording.
        assertEquals(activity.getString(R.string.common_message_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the Home key reports CloseSys with the VIP tab's model id (1003)
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        JsonObject closeSys = null;
        // Polls up to 300 rounds, idling the main Looper and sleeping 20 ms each round; the pass
        // that first finds a CloseSys entry ends the loop.
        for (int i = 0; i < 300 && closeSys == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JsonElement e : collected()) {
                JsonObject c = e.getAsJsonObject();
                // Each collected entry must carry Endpoint, or get returns null and getAsString
                // throws, failing the test.
                if ("CloseSys".equals(c.get("Endpoint").getAsString())) closeSys = c;
            }
            Thread.sleep(20);
        }
        assertNotNull(closeSys);
        // value() matches the key without regard to case, so a report keyed ModelId passes as well
        // as modelid.
        assertEquals("1003", value(closeSys, "modelid"));

        // an install result offers to delete the APK
        File apk = new File(activity.getCacheDir(), "game.apk");
        // The file must exist before the broadcast, so that the later assertFalse(apk.exists())
        // shows the positive button deleted it.
        apk.createNewFile();
        DownloadApkInfo info = new DownloadApkInfo();
        // Ends with a separator because the test expects the directory and the name, joined, to
        // reach the cache file just created.
        info.setSaveDir(activity.getCacheDir().getAbsolutePath() + File.separator);
        info.setSaveName("game.apk");
        info.setGameName("测试游戏");
        activity.sendBroadcast(new Intent(MyValues.getInstance().INSTALL_APP_RESULT)
                .putExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO, info));
        shadowOf(Looper.getMainLooper()).idle();
        // If no alert dialog was shown this is null, and the click below fails the test with a
        // NullPointerException.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apk.exists());

        // the hook tab: opened through IntentUtil.toPowerLevelingView, which comes back as a new intent
        activity.findViewById(R.id.game_rl).performClick();
        // lastStarted drains the shadow's queue of started intents and keeps the last, so starts
        // caused by setup or earlier clicks are ignored.
        Intent hook = lastStarted(activity);
        assertEquals(PowerLevelingView.class.getName(), hook.getStringExtra("main_view_class_key"));
        // newIntent delivers the intent to this same activity through onNewIntent, whose main
        // FrameLayout is then checked for the new view.
        controller.newIntent(hook);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, child(main, PowerLevelingView.class).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The manifest's version code: the hook toast and guide are due on the first run, and only then; the toast closes with the screen. */
    @Test
    public void hookToastAndGuideShowOnTheFirstRunOnly() throws Exception {
        StubServer.start();
        ActivityController<GunDamMainActivity> first = Robolectric.buildActivity(GunDamMainActivity.class).setup();
        // The toast is posted with a delay, so 1600 ms of Looper time is advanced before the
        // latest popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        PopupWindow toast = latestPopup();
        assertTrue(toast instanceof HookPopToast);
        first.get().findViewById(R.id.game_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HookPopGuide);
        ShadowDialog.getLatestDialog().dismiss();
        first.pause().stop().destroy();
        // The same PopupWindow object is kept from before teardown, so this shows that destroying
        // the screen dismissed it.
        assertFalse(toast.isShowing());

        ActivityController<GunDamMainActivity> second = Robolectric.buildActivity(GunDamMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The second run passes if no new popup appeared (the latest is still the first run's
        // toast) or the latest popup is not a hook toast.
        assertTrue(latestPopup() == toast || !(latestPopup() instanceof HookPopToast));
        second.get().findViewById(R.id.game_rl).performClick();
        // Shown dialogs accumulate over both activities in this test, so 1 means the guide from
        // the first run and none from the second.
        assertEquals(1, guides());
        second.pause().stop().destroy();
    }

    /** The main screen left before its hook toast is due shows no toast after it. */
    @Test
    public void mainScreenLeftBeforeTheHookToastShowsNone() throws Exception {
        StubServer.start();
        // The whole lifecycle runs to destroy before any Looper time passes, so a delayed toast
        // could only fire after its screen is gone.
        Robolectric.buildActivity(GunDamMainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(latestPopup() instanceof HookPopToast);
    }

    @Test
    public void homeAdPopupShowsAgainAfterTheMainScreenIsMadeAgain() throws Exception {
        StubServer.start();
        HookUtil.setHookPopToastVersion(); // not the first run: the hook toast is not due, so the ads are
        ActivityController<GunDamMainActivity> controller = Robolectric.buildActivity(GunDamMainActivity.class).setup();
        assertTrue(adPopupShows());
        // recreate destroys and rebuilds the activity; adPopupShows only counts a popup other than
        // the latest one at entry, so a new IndexADpopwinInBottom must appear.
        controller.recreate();
        assertTrue(adPopupShows());
        controller.pause().stop().destroy();
    }

    /**
     * Advances the Looper 100 ms per round for up to 100 rounds, sleeping 20 ms of real time
     * between rounds. Returns true only for a popup different from the one seen at entry that is
     * an IndexADpopwinInBottom and is showing.
     */
    private static boolean adPopupShows() throws InterruptedException {
        PopupWindow before = latestPopup();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow p = latestPopup();
            if (p != before && p instanceof IndexADpopwinInBottom && p.isShowing()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * The latest popup window Robolectric recorded for the application, or null if none was shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int guides() {
        int n = 0;
        // Counts every HookPopGuide shown since the test began, including dismissed ones.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof HookPopGuide) n++;
        }
        return n;
    }

    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        // getNextStartedActivity removes each intent as it returns it, so the queue is empty
        // afterwards; returns null if nothing was started.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /**
     * Looks only at direct children and returns the first of that type; a missing one fails the
     * test with an AssertionError naming the type.
     */
    private static View child(FrameLayout parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) return parent.getChildAt(i);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns an empty array while the stub server holds no collected reports yet, so the polling
     * loop can iterate before the first report arrives.
     */
    private static com.google.gson.JsonArray collected() {
        com.google.gson.JsonArray list = StubServer.data().getAsJsonArray("collected");
        return list == null ? new com.google.gson.JsonArray() : list;
    }

    /**
     * Returns the value of the first key, in the object's key order, that equals lowerKey ignoring
     * case, or null; the value is read with getAsString.
     */
    private static String value(JsonObject o, String lowerKey) {
        for (String k : o.keySet()) {
            if (k.equalsIgnoreCase(lowerKey)) return o.get(k).getAsString();
        }
        return null;
    }
}
