/*
 * Uses JsCallAndroid from a plain host activity to start the feedback and VS service screens,
 * builds each from the recorded intent, and checks the URL its WebView loaded, then fetches that
 * URL from the stub server. A second test builds the feedback screen directly and tears it down
 * while a delayed task from onPageFinished is still pending.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.wxapi.HookDredgeVSServiceActivity;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

/**
 * Issue 9 job 5: the hook page's bridge opens the feedback page (for a game) and the VS service page,
 * each loading the server's signed page; a key other than Back leaves the VS service page open. Leaving the
 * feedback page right after it loaded is safe.
 */
@RunWith(RobolectricTestRunner.class)
public class HookSuggestFeedBackActivityTest {

    @Test
    public void hookBridgeOpensFeedbackAndVsServicePages() throws Exception {
        StubServer.start();
        Activity hookTab = Robolectric.buildActivity(Activity.class).setup().get();
        JsCallAndroid bridge = new JsCallAndroid(hookTab, JsCallAndroid.TYPE_HOOK_TAB);

        bridge.toHookFeedBack("http://app.gamehub.example/WebSite?moduleName=SubmitFeedback", "王者荣耀");
        // Robolectric records the start instead of launching, so the screen is built by hand from
        // this intent.
        Intent feedback = shadowOf(hookTab).getNextStartedActivity();
        assertEquals(HookSuggestFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(HookSuggestFeedBackActivity.class, feedback).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.activity_hook_suggest_feedback_web)).getLastLoadedUrl();
        // The game name is appended percent-encoded as UTF-8, followed by a Sign parameter whose
        // value is not checked; the loaded URL serves as the failure message.
        assertTrue(url, url.startsWith("http://app.gamehub.example/WebSite?moduleName=SubmitFeedback"
                + "&appName=%E7%8E%8B%E8%80%85%E8%8D%A3%E8%80%80&Sign="));
        // Fetching the loaded URL must return a page containing the game name.
        assertTrue(fetch(url).contains("王者荣耀"));

        // An empty argument still leads to the VS service page, whose URL is expected as https
        // with moduleName=tobuy.
        bridge.toDredgeVsService("");
        Intent buy = shadowOf(hookTab).getNextStartedActivity();
        assertEquals(HookDredgeVSServiceActivity.class.getName(), buy.getComponent().getClassName());
        Activity buyPage = Robolectric.buildActivity(HookDredgeVSServiceActivity.class, buy).setup().get();
        String buyUrl = shadowOf((WebView) buyPage.findViewById(R.id.activity_hook_dredge_vs_service_web)).getLastLoadedUrl();
        assertTrue(buyUrl, buyUrl.startsWith("https://app.gamehub.example/WebSite?moduleName=tobuy&Sign="));
        assertTrue(fetch(buyUrl).contains("开通VS服务"));
        // Volume-up is not Back, so the page must stay open.
        buyPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(buyPage.isFinishing());
    }

    /** The screen is left within the 200 ms between the page finishing and its delayed focus. */
    @Test
    public void leavingRightAfterThePageLoadedDoesNotCrash() {
        ActivityController<HookSuggestFeedBackActivity> page = Robolectric.buildActivity(HookSuggestFeedBackActivity.class,
                new Intent().putExtra("hookFeedBackUrl", "http://app.gamehub.example/WebSite?moduleName=SubmitFeedback")).setup();
        WebView web = (WebView) page.get().findViewById(R.id.activity_hook_suggest_feedback_web);
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand to schedule the
        // delayed focus.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        page.pause().stop().destroy();
        // Advancing 300 ms runs the task due at 200 ms after the activity is destroyed; the test
        // passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body returns an empty
            // string.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
