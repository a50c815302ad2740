/*
 * Shows the FAQ page in a WebView inside the floating panel, with a top bar whose right-hand entry
 * opens feedback. Loading goes through an HttpHelper whose load callback loads a fixed address
 * into the WebView. The WebViewClient then reports the page's progress back to HttpHelper, so the
 * load-state views follow the real page load. initData configures the WebView, fills the top bar
 * and starts the first load at once rather than on attach. Errors are recorded in a flag during a
 * load and judged when the page finishes.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopRaqViewHelp;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptFeedBackView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.zalrezo.util.NetworkUtils;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class ScriptRaqView extends BaseView implements IScriptFeedBackView, View.OnClickListener {
    private WebView mWebView;
    /**
     * Set by onReceivedError and reset by onPageStarted, so it describes only the load in
     * progress.
     */
    private boolean isError;
    private HttpHelper mHttpHelper;
    private ScriptTopRaqViewHelp mTopHelp;

    public ScriptRaqView(Context context) {
        super(context);
    }

    @Override
    public void initDataBeforView() {

    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.float_faq, this);
        mWebView = (WebView) findViewById(R.id.vip_ad_webview);
        mTopHelp = new ScriptTopRaqViewHelp(findViewById(R.id.script_top_view));
    }

    @Override
    public void initData() {
        setWebSettings();
        // Both strings are read through the application instance rather than this view's context.
        String title = BaseApplication.getInstance().getString(R.string.pop_faq);
        String rightStr = BaseApplication.getInstance().getString(R.string.pop_feedback);
        mTopHelp.setData(title, rightStr, this);
        // The local load helper wraps the WebView; a tap on its go_feedback_tv posts code 2 with a
        // new feedback page, and any other tap retries with firstdata, which loads the address
        // again.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(getContext(), mWebView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.go_feedback_tv) {
                    EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptFeedBackView(getContext())));
                } else {
                    mHttpHelper.firstdata();
                }
            }
        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                // The page number is ignored; every load fetches the same page.
                mWebView.loadUrl("http://app.faqsite.example/CommonProblem");
            }
        });
        mHttpHelper.firstdata();
    }

    @Override
    public void initListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isError = false;
                mHttpHelper.onLoadStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A load fails if an error was recorded during it or if the device reports no
                // network when it finishes; only otherwise is it marked successful. Example:
                // offline with no error callback still gives onLoadFailed.
                if (isError) {
                    mHttpHelper.onLoadFailed();
                } else {
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        // 网络不通时
                        mHttpHelper.onLoadFailed();
                    } else {
                        mHttpHelper.onLoadSuccess();
                    }
                }
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of continuing.
                handler.cancel();
            }
        });
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half is checked, so one back press steps back once. With no
                // history, returning false leaves the key unconsumed, so it can reach the dialog,
                // which hands back to its presenter.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled and may open windows, while file access, DOM storage and the
        // database are disabled.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        // LOAD_NO_CACHE sends each load to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setDatabaseEnabled(false);
        // The initial scale is in percent, so pages open at 70% and zoom is otherwise disabled.
        mWebView.setInitialScale(70);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's feedback entry is handled; it posts code 2 with a new
        // ScriptFeedBackView.
        if (v.getId() == R.id.pop_feedback) {
            EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptFeedBackView(getContext())));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
