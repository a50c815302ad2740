package com.zalrezo.gundam.fengwo.ui.inf;

import android.webkit.WebView;

/**
 * The hook tab as PowerPresenter sees it.
 */
public interface IPowerView {

    /**
     * Hands out the WebView itself, so the presenter can set it up directly.
     */
    WebView getWebView();

    void showLoadingView();

    void showWebView();

    void showErrorView();

    void setWebUrl(String url);
}
