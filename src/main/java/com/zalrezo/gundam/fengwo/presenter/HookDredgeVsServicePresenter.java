package com.zalrezo.gundam.fengwo.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.HookDetailMode;
import com.zalrezo.gundam.fengwo.ui.inf.IHookBuyView;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.pay.VipPayJsCallAndroid;
import com.zalrezo.util.NetworkUtils;

/**
 * The page that sells the VS service: its WebView has the pay bridge too, so the page can start a
 * WeChat payment; WeChat's answer comes back through WXPayEntryActivity (WebRefreshEvent).
 */
public class HookDredgeVsServicePresenter {

    private final IHookBuyView mView;
    private final HookDetailMode mMode = new HookDetailMode();

    public HookDredgeVsServicePresenter(IHookBuyView view) {
        mView = view;
    }

    public void setWebViewSetting(WebView webView) {
        // The shared hook-page bridge and load states come first; the pay bridge below is added
        // alongside them.
        HookWebSettings.applyHookPage(webView, mView);
        // Both bridges need an Activity context; with any other context neither bridge is added.
        if (webView.getContext() instanceof Activity) {
            webView.addJavascriptInterface(new VipPayJsCallAndroid((Activity) webView.getContext()), "VipPayJsCallAndroid");
        }
    }

    /**
     * @param url the page to sell from; the default buy page (HOOK_TO_BUY) when empty
     */
    public void loadWebUrl(String url) {
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            mView.showErrorView();
            return;
        }
        // A null or empty url falls back to HOOK_TO_BUY; either way the url goes through
        // HookDetailMode.loadUrl.
        mView.setWebViewUrl(mMode.loadUrl(TextUtils.isEmpty(url) ? HttpConstants.HOOK_TO_BUY : url));
    }
}
