package com.zalrezo.gundam.fengwo.presenter;

import android.webkit.WebView;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.HookDetailMode;
import com.zalrezo.gundam.fengwo.ui.inf.IHookListView;
import com.zalrezo.util.NetworkUtils;

/**
 * The hook feedback page: sets up its WebView and loads the feedback form signed with the user; the
 * page reports a sent form through the bridge (submitSuccess).
 */
public class HookSuggestFeedBackPresenter {

    private final IHookListView mView;
    private final HookDetailMode mMode = new HookDetailMode();

    public HookSuggestFeedBackPresenter(IHookListView view) {
        mView = view;
    }

    public void setWebViewSetting(WebView webView) {
        HookWebSettings.applyHookPage(webView, mView);
    }

    public void loadWebUrl(String url) {
        // With no network the error view shows and nothing loads; loadWebUrl has to be called
        // again to retry.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            mView.showErrorView();
            return;
        }
        // url goes to loadUrl as given; this page has no default for an empty url.
        mView.setWebViewUrl(mMode.loadUrl(url));
    }
}
