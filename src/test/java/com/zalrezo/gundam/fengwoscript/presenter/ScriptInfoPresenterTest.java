/*
 * Drives a script's Run button through ScriptService and its panel while the stub server decides
 * whether the script may run. The first test runs VIP script 502 logged out, expects the
 * kicked-out dialog and the phone login screen, then logs in as a VIP and starts and stops the
 * script. The second points the HTTP proxy at a closed port so the zip download fails, checks the
 * failed view, then restores the stub and retries. The third answers the zip request from its own
 * socket, withholding the body, taps Run mid-download, and checks the script runs once the body
 * arrives. row reads fixtures from StubServer.data(), and waitFor polls the main looper and real
 * time.
 */
package com.zalrezo.gundam.fengwoscript.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.service.ScriptService;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.stubserver.StubServer;
import com.zalrezo.util.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Run from a script's page follows the server: logged out → kicked-out view; a VIP user runs, tap again stops. */
@RunWith(RobolectricTestRunner.class)
public class ScriptInfoPresenterTest {

    @Test
    public void runFollowsServerPermission() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginManager login = LoginManager.getInstance();
        // Clears a login left by earlier tests, since the first run must come from a logged-out
        // user.
        login.clearUserInfo();
        TopicInfo topic = row("topics", "TopicID", 101, TopicInfo.class);
        SZScriptInfo script = row("scripts", "ScriptID", 502, SZScriptInfo.class); // a VIP script
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created without a start command; tapRun calls onStartCommand on this same instance for
        // each tap.
        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class).create();

        tapRun(service, activity, topic, script);
        // A run refused for a lost login closes the panel.
        waitFor(() -> !ScriptFuncDialog.isShow());
        Dialog kicked = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录", ((TextView) kicked.findViewById(R.id.vip_kickedout_content_tv)).getText().toString());
        kicked.findViewById(R.id.vip_kickedout_back_tv).performClick();
        // Tapping back closes the dialog and starts LoginPhoneActivity from the application
        // context.
        assertFalse(kicked.isShowing());
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login.login(app, "13800138000", "abc123"); // VIP
        // The VIP check waits for isLoginV70, not isLogin.
        waitFor(login::isLoginV70);
        tapRun(service, activity, topic, script);
        waitFor(() -> ScriptManager.getInstance().isRunning());
        assertTrue(ScriptManager.getInstance().isRunning());
        // A second tap on the same button stops the script at once, with no waiting.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_run_script_ly).performClick();
        assertFalse(ScriptManager.getInstance().isRunning());
        service.destroy();
    }

    /** Issue 15: a script whose zip cannot be fetched shows the failed view; its retry, once the link works, runs it. */
    @Test
    public void failedDownloadShowsFailedViewAndRetryRunsTheScript() throws Exception {
        StubServer.start();
        LoginManager login = LoginManager.getInstance();
        login.login(RuntimeEnvironment.getApplication(), "13800138000", "abc123");
        waitFor(login::isLoginV70);
        // Port 0 asks the system for a free port, so the port is known to be unused once the
        // socket closes.
        ServerSocket socket = new ServerSocket(0); // closed, so the script's zip host cannot be reached
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toScriptService(activity, Activity.class, row("topics", "TopicID", 101, TopicInfo.class),
                row("scripts", "ScriptID", 507, SZScriptInfo.class), 1002, 1);
        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class,
                shadowOf(activity.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        Dialog panel = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup page = (ViewGroup) panel.findViewById(R.id.script_top_view).getParent();
        // Indexing from the end makes the failed view the page's last child, whatever the count.
        View failed = page.getChildAt(page.getChildCount() - 1); // the script page: top bar, content, then loading, empty, failed
        waitFor(failed::isShown);
        assertTrue(failed.isShown());
        assertEquals(activity.getString(R.string.load_state_failed), ((TextView) failed.findViewById(R.id.load_state_text)).getText().toString());

        StubServer.start(); // the link works again
        // The retry button restarts loading on the same page; the script's page must then offer
        // Run.
        failed.findViewById(R.id.load_state_btn).performClick();
        waitFor(() -> panel.findViewById(R.id.go_run_script_ly).isShown());
        panel.findViewById(R.id.go_run_script_ly).performClick();
        waitFor(() -> ScriptManager.getInstance().isRunning());
        assertTrue(ScriptManager.getInstance().isRunning());
        service.destroy();
    }

    /** Issue 19: run tapped while the script's zip is still coming leaves that download alone; the script runs once it is in. */
    @Test
    public void runTappedWhileTheZipDownloadsRunsTheScriptWhenItIsIn() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LoginManager login = LoginManager.getInstance();
        login.login(app, "13800138000", "abc123");
        waitFor(login::isLoginV70);
        SZScriptInfo script = row("scripts", "ScriptID", 503, SZScriptInfo.class);
        // Removes the unpacked script and its cached zip so this run has to download the zip
        // again.
        ScriptManager.getInstance().deleteScriptFile(script);
        new File(MyValues.SCRIPT_ZIP_PATH + MD5Util.MD5(script.ScriptPath) + ".zip").delete();
        // StubServer.start sets http.proxyPort, so this proxy reaches the stub, which serves the
        // zip bytes the test later replays.
        Proxy stub = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")));
        byte[] zip = readAll(new URL(script.ScriptPath).openConnection(stub).getInputStream());
        ServerSocket held = new ServerSocket(0); // answers the zip's request with its headers, the body when the test lets it go
        // accept gives up after 10 s with an exception, so a missing request fails the test
        // instead of hanging it.
        held.setSoTimeout(10000);
        System.setProperty("http.proxyPort", String.valueOf(held.getLocalPort()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toScriptService(activity, Activity.class, row("topics", "TopicID", 102, TopicInfo.class), script, 1002, 1);
        ServiceController<ScriptService> service = Robolectric.buildService(ScriptService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Socket zipRequest;
        // Accepts connections until one whose first request line names the zip URL; a proxied
        // request carries the full URL there, and the others are closed.
        while (!new BufferedReader(new InputStreamReader((zipRequest = held.accept()).getInputStream())).readLine().contains(script.ScriptPath)) {
            zipRequest.close();
        }
        OutputStream reply = zipRequest.getOutputStream();
        // Sends only the status line and the Content-Length header; header bytes are ISO-8859-1,
        // and the body follows after Run is tapped.
        reply.write(("HTTP/1.1 200 OK\r\nContent-Length: " + zip.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        reply.flush();
        // The download counts as started once the downloader reports DOWNLOADING for the zip URL.
        waitFor(() -> BaseDownloadOperate.getDownloadInfo(app, script.ScriptPath).getState().getState() == BaseDownloadStateFactory.State.DOWNLOADING);

        ShadowDialog.getLatestDialog().findViewById(R.id.go_run_script_ly).performClick();
        // Points the proxy back at the stub before the body is sent, so any request after the
        // download reaches the server.
        StubServer.start();
        // Writing the whole body and closing the socket completes the held download.
        reply.write(zip);
        zipRequest.close();
        held.close();
        waitFor(() -> ScriptManager.getInstance().isRunning());
        assertTrue(ScriptManager.getInstance().isRunning());
        service.destroy();
    }

    /** Opens the panel on the script's page (as from a post) and taps run once the page is on the window, as a user can. */
    private static void tapRun(ServiceController<ScriptService> service, Activity a, TopicInfo t, SZScriptInfo s)
            throws InterruptedException {
        // Records a start intent for the script's page, with the same extra arguments as the other
        // tests.
        IntentUtil.toScriptService(a, Activity.class, t, s, 1002, 1);
        // Hands the recorded intent to the existing service, so both taps in the first test go
        // through one service instance.
        service.get().onStartCommand(shadowOf(a.getApplication()).getNextStartedService(), 0, 1);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Waits until the Run button exists and is attached to the window, the state in which a
        // user could tap it.
        waitFor(() -> panel.findViewById(R.id.go_run_script_ly) != null && panel.findViewById(R.id.go_run_script_ly).isAttachedToWindow());
        panel.findViewById(R.id.go_run_script_ly).performClick();
    }

    /**
     * Linear search of a stub table by a numeric key; returns null when no row has that id.
     */
    private static <T> T row(String table, String key, long id, Class<T> cls) {
        for (JsonElement e : StubServer.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsLong() == id) return new Gson().fromJson(e, cls);
        }
        return null;
    }

    /**
     * Reads one byte at a time until -1 and leaves the stream open.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int n; (n = in.read()) != -1; ) out.write(n);
        return out.toByteArray();
    }

    /**
     * Up to 200 rounds of 20 ms looper time and 25 ms real sleep; returns quietly on timeout, so
     * callers assert afterwards.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
    }
}
