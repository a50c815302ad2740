/*
 * Logs in a non-VIP user, finds topic 101 and its VIP script in the stub data, and starts
 * ScriptService with that topic. From there it walks the floating panel through the script list,
 * the script page and the feedback form, checking that the feedback lands in the stub's data. It
 * then runs the script, expects the panel to give way to the VIP dialog, and goes back to find the
 * list again. Every step waits through waitFor, since list loading, feedback sending and the run
 * check finish off the main thread.
 */
package com.zalrezo.gundam.fengwoscript.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Issue 8 job 2: the floating panel — list of the topic's scripts, a script's page, feedback to the server,
 * the VIP gate for a VIP script and a user without VIP, and back from the VIP view to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptFuncPresenterTest {

    @Test
    public void panelListsScriptsSendsFeedbackAndGatesVipScript() throws Exception {
        StubServer.start();
        final LoginManager login = LoginManager.getInstance();
        login.login(RuntimeEnvironment.getApplication(), "13900139000", "pass88"); // user 10002, not VIP
        // login returns before the server answers, so the test waits for isLogin.
        waitFor(login::isLogin);
        TopicInfo topic = null;
        String vipScript = null;
        for (JsonElement e : StubServer.data().getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("TopicID").getAsLong() == 101) topic = new Gson().fromJson(e, TopicInfo.class);
        }
        // The loop keeps the last VIP script of topic 101, and the list's first row must show that
        // name.
        for (JsonElement e : StubServer.data().getAsJsonArray("scripts")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("TopicID").getAsLong() == 101 && s.get("IsVip").getAsInt() == 1) vipScript = s.get("ScriptName").getAsString();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records a service intent; the next statement starts the service with it.
        IntentUtil.toScriptService(activity, Activity.class, topic, null, 1001, 1);
        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);

        // the list page: the topic's scripts from GetScriptListV1
        final Dialog panel = ShadowDialog.getLatestDialog();
        final RecyclerView list = (RecyclerView) panel.findViewById(R.id.recycler_view_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // rowAt lays the list out first, because RecyclerView creates no row views until layout.
        View row = rowAt(list, 0);
        assertEquals(vipScript, ((TextView) row.findViewById(R.id.script_item_name_tv)).getText().toString());
        row.performClick();
        // The feedback link exists only once the script's page has replaced the list.
        waitFor(() -> panel.findViewById(R.id.go_feedback_tv) != null);

        // feedback page → ScriptFeedBack on the server
        panel.findViewById(R.id.go_feedback_tv).performClick();
        // Runs the queued main-thread work so the feedback form is in place before its field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) panel.findViewById(R.id.feedback_content_et)).setText("脚本卡在第二关");
        panel.findViewById(R.id.feedback_commit_tv).performClick();
        // Polls the stub's stored feedbacks until the text arrives or waitFor runs out; the assert
        // below fails on timeout.
        waitFor(() -> feedbackOnServer("脚本卡在第二关"));
        assertTrue(feedbackOnServer("脚本卡在第二关"));

        // back to the script page, run: the server refuses a VIP script to a user without VIP
        panel.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> panel.findViewById(R.id.go_run_script_ly) != null && panel.findViewById(R.id.go_run_script_ly).isShown());
        panel.findViewById(R.id.go_run_script_ly).performClick();
        // Whether a run is allowed is decided by the server, so the test waits for the panel to
        // close.
        waitFor(() -> !ScriptFuncDialog.isShow());
        assertFalse(ScriptFuncDialog.isShow());
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.pay_vip), ((TextView) vip.findViewById(R.id.go_vip_tv)).getText().toString());
        // The refusal message shown in the VIP dialog must not be empty.
        assertFalse(((TextView) vip.findViewById(R.id.script_msg_tv)).getText().toString().isEmpty());

        // back from the VIP view: the panel opens again on the script list
        vip.findViewById(R.id.back_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back from the VIP dialog reopens the panel, and its newest dialog holds the script
        // list.
        assertTrue(ScriptFuncDialog.isShow());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_list) != null);
        service.destroy();
    }

    /**
     * Returns false while the stub holds no feedbacks array; the key is matched ignoring case, so
     * both Content and content count.
     */
    private static boolean feedbackOnServer(String content) {
        JsonArray feedbacks = StubServer.data().getAsJsonArray("feedbacks");
        if (feedbacks == null) return false;
        for (JsonElement e : feedbacks) {
            for (java.util.Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                if (kv.getKey().equalsIgnoreCase("Content") && content.equals(kv.getValue().getAsString())) return true;
            }
        }
        return false;
    }

    /**
     * Measures and lays out at 600 by 900 only when row i does not exist yet; returns null if the
     * row is still missing after layout.
     */
    private static View rowAt(RecyclerView list, int i) {
        if (list.getChildCount() <= i) {
            list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 600, 900);
        }
        return list.getChildAt(i);
    }

    /**
     * Up to 200 rounds, each moving the main looper clock 20 ms and sleeping 25 ms real time so
     * background threads can finish; it returns quietly on timeout, so callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }
}
