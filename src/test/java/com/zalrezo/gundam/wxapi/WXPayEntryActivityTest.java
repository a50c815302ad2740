package com.zalrezo.gundam.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.pay.VipPayJsCallAndroid;
import com.zalrezo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Issue 9 job 2: the pay page opens the signed RedirectToPay page of the server over https, with no plain-http
 * content in it, and stays open on keys other than Back; WeChat pay through the
 * page's bridge is answered unpaid (failure text, no result page); only when the test makes the
 * stand-in answer paid do the result URL and the "vip_pay_result_receivier" broadcast follow.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private static final String ORDER = "{\"appid\":\"YOUR_WX_APP_ID\",\"partnerid\":\"p1\",\"prepayid\":\"wx1\","
            + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\","
            + "\"OrderId\":\"9001\",\"ResultUrl\":\"http://app.service.example/PayResult\"}";

    @Test
    public void payPageIsServersAndWeChatAnswersUnpaid() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, WXPayEntryActivity.class);
        // The extra keyed by the activity's simple name carries the title shown in
        // vip_pay_title_tv.
        start.putExtra(WXPayEntryActivity.class.getSimpleName(), "开通VIP");
        // key_where 1 becomes PayBusType=1 in the pay URL.
        start.putExtra("key_where", 1);
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, start).setup();
        WXPayEntryActivity activity = controller.get();
        WebView web = (WebView) activity.findViewById(R.id.vip_web);

        String payUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(payUrl, payUrl.startsWith("https://app.service.example/RedirectToPay?"));
        // The https page may never load http subresources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(payUrl, payUrl.contains("PayBusType=1") && payUrl.contains("&Sign=") && payUrl.contains("&R="));
        // The page the server serves for this signed URL, read over HTTP.
        assertTrue(fetch(payUrl).contains("未支付"));
        assertEquals("开通VIP", ((TextView) activity.findViewById(R.id.vip_pay_title_tv)).getText().toString());
        // a volume key leaves the pay page open
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(activity.isFinishing());

        // the page's pay button: the billing stand-in answers unpaid
        new VipPayJsCallAndroid(activity).WXPay(ORDER);
        // The billing SDK answers with an intent to WXPayEntryActivity. Robolectric only records
        // it, so the test hands it to the running activity.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        assertEquals("支付失败，请稍后重试或使用其他方式支付", ShadowToast.getTextOfLatestToast());
        // An unpaid answer leaves the pay page loaded and sends no result broadcast.
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        assertFalse(sentPayResult(app));

        // The flag is static, so the finally block resets it to keep later tests answered unpaid.
        WXAPIFactory.setStandInAnswerPaidForTest(true);
        try {
            new VipPayJsCallAndroid(activity).WXPay(ORDER);
            controller.newIntent(shadowOf(app).getNextStartedActivity());
        } finally {
            WXAPIFactory.setStandInAnswerPaidForTest(false);
        }
        assertEquals("http://app.service.example/PayResult?OrderId=9001", shadowOf(web).getLastLoadedUrl());
        assertTrue(sentPayResult(app));
    }

    /**
     * True if the app sent any broadcast with this action during the test. The action is spelled
     * as the app spells it.
     */
    private static boolean sentPayResult(Application app) {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("vip_pay_result_receivier".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The page at this URL as the server serves it. */
    public static String fetch(String url) throws Exception {
        // Makes a real request, so the stub server must be running. The "\\A" delimiter makes the
        // Scanner return the whole UTF-8 body as one token, and an empty body gives "".
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
