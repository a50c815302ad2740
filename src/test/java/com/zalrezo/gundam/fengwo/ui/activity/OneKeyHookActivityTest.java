/*
 * Checks the order web page of OneKeyHookActivity. The launch intent is built by IntentUtil from a
 * plain host activity, read back from that activity's shadow, and used to build the target
 * activity. The first test checks the loaded URL's prefix, then fetches that URL over HTTP to see
 * the stub server's page. The second test loads a blank page, then posts login events on the
 * default EventBus to see which event reloads the order URL.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import de.greenrobot.event.EventBus;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Issue 9 job 4: a task opened by id (toOneKeyHookActivityByTaskPId) shows the server's signed order
 * page for that task.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyHookActivityTest {

    @Test
    public void orderPageOfTaskIsServers() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toOneKeyHookActivityByTaskPId(from, 801, OneKeyHookActivity.TYPE_SOURCE_INDEX);
        // The shadow records the started intent instead of launching anything, so the test must
        // build the target activity from it itself.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(OneKeyHookActivity.class.getName(), intent.getComponent().getClassName());

        OneKeyHookActivity activity = Robolectric.buildActivity(OneKeyHookActivity.class, intent).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.oneKeyHookWebView)).getLastLoadedUrl();
        // Only the prefix is compared because the Sign value after it is computed by the app. The
        // URL doubles as the assertion message so a mismatch shows it.
        assertTrue(url, url.startsWith("http://hook.example/WebSite?moduleName=toorder&taskPId=801&source=1&Sign="));
        assertTrue(fetch(url).contains("王者荣耀代练"));
    }

    /** A sign-in made from the order page reloads that same page; other login events leave it alone. */
    @Test
    public void loginReloadsOwnOrderPage() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toOneKeyHookActivityByTaskPId(from, 801, OneKeyHookActivity.TYPE_SOURCE_INDEX);
        OneKeyHookActivity activity = Robolectric.buildActivity(OneKeyHookActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.oneKeyHookWebView);
        // Loading a blank page first makes any later reload visible as a change in the last loaded
        // URL.
        web.loadUrl("about:blank");
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_FAILED));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_SUCCESS));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://hook.example/WebSite?moduleName=toorder&taskPId=801&source=1&Sign="));
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8. The \A delimiter matches only at the start of input, so
        // the first token is the entire stream, and an empty body yields an empty string.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
