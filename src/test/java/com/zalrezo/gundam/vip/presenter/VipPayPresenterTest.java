/*
 * Drives the pay page of WXPayEntryActivity and the renew path from VipView. The WebView's client
 * callbacks are called by hand to play a page load, an in-time finish, an error, a retry that
 * never answers and a retry with no network, while the looper clock is advanced past the timeout.
 * The renew test logs in, clicks renew, and follows the intent it starts. It then fetches the page
 * served at the URL loaded into the web view and reads the server's orders. shownStateView finds
 * the view shown in place of the hidden WebView.
 */
package com.zalrezo.gundam.vip.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonArray;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.view.vip.VipView;
import com.zalrezo.gundam.wxapi.WXPayEntryActivity;
import com.zalrezo.gundam.wxapi.WXPayEntryActivityTest;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Pay page: answered in time it stays; a failed load offers retry; no answer in 30 s → error page; no network → nothing.
 * Renewing from the VIP tab: the pay page names the logged-in user and the order the server makes is that user's.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayPresenterTest {

    @Test
    public void payPageTimesOutToErrorPageAndNeedsNetwork() throws Exception {
        StubServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        // key_where 2 is what puts PayBusType=2 in the loaded URL, as asserted below.
        start.putExtra("key_where", 2);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, start).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.vip_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String payUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(payUrl, payUrl.contains("PayBusType=2"));

        // The shadow WebView only records loadUrl calls, so the page start and finish are played
        // through the client.
        client.onPageStarted(web, payUrl, null);
        client.onPageFinished(web, payUrl);
        assertEquals(View.VISIBLE, web.getVisibility());
        // Advancing 31 s crosses the timeout. The unchanged URL shows that a page finished without
        // error cancels it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());

        client.onPageStarted(web, payUrl, null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The WebView stays hidden even though
        // onPageFinished follows.
        client.onReceivedError(web, -2, "unreachable", payUrl);
        client.onPageFinished(web, payUrl);
        assertEquals(View.GONE, web.getVisibility());
        // The visible sibling state view is the retry. Its click reloads the RedirectToPay URL.
        shownStateView(web).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://app.service.example/RedirectToPay?"));
        // The retry gets no start or finish callback here, so the timeout fires and loads the
        // error asset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("file:///android_asset/vip_error.html", shadowOf(web).getLastLoadedUrl());

        // no network: the retry loads nothing
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity check see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onPageStarted(web, payUrl, null);
        client.onReceivedError(web, -2, "unreachable", payUrl);
        shownStateView(web).performClick();
        assertEquals(activity.getString(R.string.please_connect_networka), ShadowToast.getTextOfLatestToast());
        assertEquals("file:///android_asset/vip_error.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void renewFromVipTabMakesTheUsersOrder() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginManager manager = LoginManager.getInstance();
        manager.login(activity, "13800138000", "abc123");
        // Polls up to 100 rounds of 50 ms with no assert. A login that never lands shows up only
        // in the later checks.
        for (int i = 0; i < 100 && manager.getUid() != 10001; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        VipView vipView = new VipView(activity);
        activity.setContentView(vipView);
        vipView.findViewById(R.id.renew).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        WebView web = (WebView) Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get().findViewById(R.id.vip_web);
        String page = WXPayEntryActivityTest.fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("续费VIP") && page.contains("老王玩家"));
        JsonArray orders = StubServer.data().getAsJsonArray("orders");
        // The last element of the orders array is taken as the order this renew created.
        assertEquals(10001, orders.get(orders.size() - 1).getAsJsonObject().get("UserID").getAsLong());
        // Resets the singleton's login state after the check.
        manager.clearUserInfo();
    }

    /**
     * Returns the first visible child of the WebView's parent other than the WebView itself. It
     * throws AssertionError when none is visible, which fails the test.
     */
    private static View shownStateView(WebView web) {
        ViewGroup parent = (ViewGroup) web.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v != web && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no state view shown");
    }
}
