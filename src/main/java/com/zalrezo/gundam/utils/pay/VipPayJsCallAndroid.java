package com.zalrezo.gundam.utils.pay;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Pay bridge of the pay pages (window.VipPayJsCallAndroid): the page starts a WeChat payment of its
 * order and names its current step (the page title). WeChat's answer carries the hosting screen's
 * name (extData), so the answer knows which screen paid.
 */
public class VipPayJsCallAndroid {

    private final Activity mActivity;

    public VipPayJsCallAndroid(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts WeChat pay for the page's order (JSON, see WXPay.pay).
     */
    @JavascriptInterface
    public void WXPay(final String orderJson) {
        // JavascriptInterface methods are called off the UI thread, so the payment and its toast
        // are posted to it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // extData is the hosting Activity's simple class name. Renaming that class changes
                // what WeChat's answer carries back.
                if (!com.zalrezo.gundam.utils.pay.WXPay.pay(mActivity, orderJson, mActivity.getClass().getSimpleName())) {
                    ToastUtil.showToast(mActivity, "支付失败，请稍后重试或使用其他方式支付");
                }
            }
        });
    }

    /**
     * The page's title for the screen's title bar.
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title reaches the screen only through EventBus. A screen not subscribed to
                // VipPayTitleUpdate ignores it.
                EventBus.getDefault().post(new Event.VipPayTitleUpdate(title));
            }
        });
    }
}
