/*
 * Sets up a WebView for a hook page and turns its client events into the three States callbacks. A
 * caller runs apply, or applyHookPage for the shared hook view, before loading a URL, since the
 * settings, the bridge and the client must already be in place when the page starts. Each page
 * start clears the error flag and reports loading. An error reports failure and holds back the
 * success that onPageFinished would report next.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.gundam.fengwo.ui.inf.IHookListView;
import com.zalrezo.gundam.js.JsCallAndroid;

/**
 * The web set-up shared by the hook pages: JavaScript with the app's bridge, no cache, links kept in
 * the WebView, and the page's progress reported as load states.
 */
class HookWebSettings {

    /**
     * Receives the client's page events; after onError, the following onPageFinished reports
     * nothing.
     */
    interface States {
        void onStart();

        void onSuccess();

        void onError();
    }

    /**
     * A hook page (the page bridge) whose load states show on the page's view: loading, result, error.
     */
    static void applyHookPage(WebView webView, final IHookListView view) {
        apply(webView, JsCallAndroid.TYPE_HOOK_PAGE, new States() {
            @Override
            public void onStart() {
                view.showLoadingView();
            }

            @Override
            public void onSuccess() {
                view.showResultView();
            }

            @Override
            public void onError() {
                view.showErrorView();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    static void apply(WebView webView, int bridgeType, final States states) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The bridge needs an Activity, so a WebView built on another context gets no
        // JsCallAndroid object at all.
        if (webView.getContext() instanceof Activity) {
            webView.addJavascriptInterface(new JsCallAndroid((Activity) webView.getContext(), bridgeType), "JsCallAndroid");
        }
        webView.setWebViewClient(new WebViewClient() {
            // Set by an error and cleared at each page start, so a failed page doesn't also report
            // success when its load finishes.
            private boolean isError;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load every link itself instead of passing it
                // to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isError = false;
                states.onStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished still fires after an error; this check keeps the error view from
                // being replaced by the result view.
                if (!isError) {
                    states.onSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                states.onError();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });
    }
}
