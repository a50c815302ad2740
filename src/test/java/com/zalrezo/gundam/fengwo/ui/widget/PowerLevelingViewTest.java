/*
 * Opens the hook tab through IntentUtil from a bare activity and starts GunDamMainActivity with
 * the intent that call recorded. It then reads the URL the main screen's WebView last loaded and
 * fetches that page over real HTTP to check its body.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Issue 9 job 3: opening the hook tab (toPowerLevelingView) loads the server's signed hook home page
 * for the given source type.
 */
@RunWith(RobolectricTestRunner.class)
public class PowerLevelingViewTest {

    @Test
    public void hookTabLoadsServersHookPage() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.toPowerLevelingView(from, PowerLevelingView.TYPE_SOURCE_INDEX);
        // Robolectric records the started intent instead of launching it, so it is taken here and
        // passed on to the main activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        GunDamMainActivity main = Robolectric.buildActivity(GunDamMainActivity.class, intent).setup().get();

        WebView web = (WebView) main.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // TYPE_SOURCE_INDEX must appear as source=2 in the query; the Sign value is only checked
        // to be present.
        assertTrue(url, url.startsWith("https://app.gamehub.example/WebSite?moduleName=onekeyhook&source=2&Sign="));
        // The page is fetched over HTTP, so the signed URL must be one the stub server answers
        // with the expected text.
        assertTrue(fetch(url).contains("王者荣耀代练"));
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body yields "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
