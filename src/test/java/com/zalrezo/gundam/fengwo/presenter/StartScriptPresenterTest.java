/*
 * Runs StartScriptPresenter end to end under Robolectric: a stub-server login, then a click that
 * stores the topic and starts ScriptService, then the service's panel dialog, where choosing a
 * script and tapping run must leave MqAgent reporting a running script. Robolectric only records
 * started services, so each test builds ScriptService itself from the recorded intent. rowAt
 * forces a layout so list rows exist, and waitFor pumps the main looper until a condition holds.
 */
package com.zalrezo.gundam.fengwo.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;
import com.zalrezo.gundam.fengwo.ui.activity.MyScriptActivity;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.tools.db.MsgFilterTopicInfoDao;
import com.zalrezo.gundam.tools.db.TopicInfoDao;
import com.zalrezo.mobileanjian.ipc.MqAgent;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 8 job 1: start a topic's script from the app → topic stored → script service → panel → zip → engine runs. */
@RunWith(RobolectricTestRunner.class)
public class StartScriptPresenterTest {

    @Test
    public void startFromTopicOpensPanelAndRunsTheDownloadedScript() throws Exception {
        StubServer.start();
        final LoginManager login = LoginManager.getInstance();
        login.login(RuntimeEnvironment.getApplication(), "13900139000", "pass88");
        // Polls isLogin instead of assuming login has finished when the call returns.
        waitFor(login::isLogin);

        JsonObject topicJson = null;
        List<String> serverScripts = new ArrayList<String>();
        // Takes topic 106 and its script names from the stub data, so the expectations follow
        // whatever the server serves; if no topic has ID 106, topicJson stays null.
        for (JsonElement e : StubServer.data().getAsJsonArray("topics")) {
            if (e.getAsJsonObject().get("TopicID").getAsLong() == 106) topicJson = e.getAsJsonObject();
        }
        for (JsonElement e : StubServer.data().getAsJsonArray("scripts")) {
            if (e.getAsJsonObject().get("TopicID").getAsLong() == 106) serverScripts.add(e.getAsJsonObject().get("ScriptName").getAsString());
        }
        TopicInfo topic = new Gson().fromJson(topicJson, TopicInfo.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new StartScriptPresenter().onClick(activity, topic, null, 1001);

        // The |= keeps stored true once any row carries topic 106.
        boolean stored = false;
        for (MsgFilterTopicInfo t : MsgFilterTopicInfoDao.getInstance().queryAll()) {
            stored |= t.getTopicID() == 106;
        }
        assertTrue(stored);
        // Only reads the intent the presenter sent; the service does not run until it is built and
        // started by hand next, with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ScriptService.class.getName(), started.getComponent().getClassName());

        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class, started).create().startCommand(0, 1);
        assertTrue(ScriptFuncDialog.isShow());
        final Dialog panel = ShadowDialog.getLatestDialog();
        final RecyclerView list = (RecyclerView) panel.findViewById(R.id.recycler_view_list);
        // The list fills later; it is ready when its adapter holds one row per server script for
        // the topic.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == serverScripts.size());
        assertEquals(topic.getTopicName(), ((TextView) panel.findViewById(R.id.topic_name_tv)).getText().toString());

        // Choosing the first row shows the run control and puts that script's name on the panel.
        rowAt(list, 0).performClick();
        // The null check comes first because the run layout may not be found until the panel has
        // switched views.
        waitFor(() -> panel.findViewById(R.id.go_run_script_ly) != null
                && panel.findViewById(R.id.go_run_script_ly).isShown());
        assertEquals(serverScripts.get(0), ((TextView) panel.findViewById(R.id.script_name_tv)).getText().toString());

        panel.findViewById(R.id.go_run_script_ly).performClick();
        waitFor(() -> MqAgent.getInstance().isScriptRunning());
        assertTrue(MqAgent.getInstance().isScriptRunning());
        // Destroys the service so it does not outlive this test.
        service.destroy();
    }

    /** Issue 15: 运行 on a favourite whose game (王者荣耀) is not installed opens the panel on the post's game. */
    @Test
    public void startFromFavouriteOfGameNotInstalledOpensPanelOnThePostsGame() throws Exception {
        StubServer.start();
        LoginManager.getInstance().login(RuntimeEnvironment.getApplication(), "13800138000", "abc123"); // VIP, favourite 3001
        waitFor(LoginManager.getInstance()::isLogin);
        for (TopicInfo t : TopicManager.getInstance().getTopicInfos()) {
            TopicInfoDao.getInstance().delete(t); // games an earlier test installed, in the process-wide database
        }
        // Reloads topics after the deletes and waits for topic 101 to come back from the server.
        TopicManager.getInstance().LoadDataForTopic();
        waitFor(() -> TopicManager.getInstance().getTopicInfo(101) != null);
        MyScriptActivity activity = Robolectric.buildActivity(MyScriptActivity.class).setup().get();
        RecyclerView favourites = (RecyclerView) activity.findViewById(R.id.recycler_view_list);
        waitFor(() -> favourites.getAdapter().getItemCount() > 0);
        // rowAt returns null past the last laid-out row, which ends the loop; every row with this
        // title gets its run button clicked.
        for (int i = 0; rowAt(favourites, i) != null; i++) {
            if ("王者自动刷金币".equals(((TextView) rowAt(favourites, i).findViewById(R.id.item_body_title_tv)).getText().toString())) {
                rowAt(favourites, i).findViewById(R.id.script_run_tv).performClick();
            }
        }

        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        final Dialog panel = ShadowDialog.getLatestDialog();
        // The panel takes its topic name from the favourite's post, since that game was removed
        // from the local database above.
        assertEquals("王者荣耀", ((TextView) panel.findViewById(R.id.topic_name_tv)).getText().toString());
        waitFor(() -> panel.findViewById(R.id.go_run_script_ly).isShown());
        assertEquals("王者自动刷金币", ((TextView) panel.findViewById(R.id.script_name_tv)).getText().toString());
        panel.findViewById(R.id.go_run_script_ly).performClick();
        waitFor(() -> MqAgent.getInstance().isScriptRunning());
        assertTrue(MqAgent.getInstance().isScriptRunning());
        // A second tap on the same control stops the script at once; no wait comes before the
        // check.
        panel.findViewById(R.id.go_run_script_ly).performClick();
        assertFalse(MqAgent.getInstance().isScriptRunning());
        service.destroy();
    }

    /**
     * Measures and lays out the list at 600 by 900 pixels, only when it has no child at i yet, so
     * RecyclerView creates rows; rows beyond that height never appear, and getChildAt then returns
     * null.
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
     * Each round moves the main looper's clock on by 20 ms, running tasks due in that span, and
     * sleeps 25 ms of real time for background threads; after 200 rounds it returns silently,
     * leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }
}
