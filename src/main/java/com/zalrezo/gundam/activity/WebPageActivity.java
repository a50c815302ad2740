/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on, under a title taken
 * from the intent. initView sets up the WebView and initData loads the url extra into it, so
 * initView must run first. Back steps through the page history before the activity closes, and the
 * WebView is destroyed along with the activity.
 */
package com.zalrezo.gundam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;

/**
 * The shared web page: shows the page of the extra "url" under the title of the extra "title".
 */
public class WebPageActivity extends BaseLocalActionbarActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page_activity);
    }

    @Override
    public void initActionBar() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        // A missing title extra shows as an empty title.
        new ActionBarFactory().initActionbarForUnRight(this, title == null ? "" : title, null);
    }

    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.home_web_webview);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra(KEY_URL);
        // With no url extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is one; only on the first page does it
        // fall through and close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where initView never assigned the view.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
