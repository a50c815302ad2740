package com.zalrezo.gundam.fengwo.presenter;

import android.webkit.WebView;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.HookDetailMode;
import com.zalrezo.gundam.view.hook.OneKeyHookView;
import com.zalrezo.util.NetworkUtils;

/**
 * The one-key hook order page: sets up its WebView and loads a hook page signed with the user.
 */
public class OneKeyHookPresenter {

    private final OneKeyHookView mView;
    private final HookDetailMode mMode = new HookDetailMode();

    public OneKeyHookPresenter(OneKeyHookView view) {
        mView = view;
    }

    public void setWebViewSetting(WebView webView) {
        HookWebSettings.applyHookPage(webView, mView);
    }

    /**
     * @param isSigned true when url already carries its Sign; else the user and Sign are added
     */
    public void loadWebUrl(String url, boolean isSigned) {
        // With no network the error view shows and nothing loads.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            mView.showErrorView();
            return;
        }
        // Signed urls go straight to the view; only unsigned ones pass through
        // HookDetailMode.loadUrl.
        mView.setWebViewUrl(isSigned ? url : mMode.loadUrl(url));
    }
}
