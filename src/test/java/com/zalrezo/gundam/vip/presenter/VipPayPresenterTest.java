package com.zalrezo.gundam.vip.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.wxapi.WXPayEntryActivity;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Pay page: answered in time it stays; a failed load offers retry; no answer in 30 s → error page; no network → nothing. */
@RunWith(RobolectricTestRunner.class)
public class VipPayPresenterTest {

    @Test
    public void payPageTimesOutToErrorPageAndNeedsNetwork() throws Exception {
        StubServer.start();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        start.putExtra("key_where", 2);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, start).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.vip_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String payUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(payUrl, payUrl.contains("PayBusType=2"));

        client.onPageStarted(web, payUrl, null);
        client.onPageFinished(web, payUrl);
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());

        client.onPageStarted(web, payUrl, null);
        client.onReceivedError(web, -2, "unreachable", payUrl);
        client.onPageFinished(web, payUrl);
        assertEquals(View.GONE, web.getVisibility());
        shownStateView(web).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://app.service.example/RedirectToPay?"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("file:///android_asset/vip_error.html", shadowOf(web).getLastLoadedUrl());

        // no network: the retry loads nothing
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onPageStarted(web, payUrl, null);
        client.onReceivedError(web, -2, "unreachable", payUrl);
        shownStateView(web).performClick();
        assertEquals(activity.getString(R.string.please_connect_networka), ShadowToast.getTextOfLatestToast());
        assertEquals("file:///android_asset/vip_error.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
    }

    private static View shownStateView(WebView web) {
        ViewGroup parent = (ViewGroup) web.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v != web && v.getVisibility() == View.VISIBLE) return v;
        }
        throw new AssertionError("no state view shown");
    }
}
