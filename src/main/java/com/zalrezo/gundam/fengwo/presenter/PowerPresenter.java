package com.zalrezo.gundam.fengwo.presenter;

import android.content.Context;

import com.zalrezo.gundam.fengwo.model.HookDetailMode;
import com.zalrezo.gundam.fengwo.ui.inf.IPowerView;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.util.NetworkUtils;

/**
 * The hook tab: sets up its WebView and loads the hook home page for the tab's source type, signed
 * with the user (HookDetailMode).
 */
public class PowerPresenter {

    private final IPowerView mView;
    private final Context mContext;
    private final HookDetailMode mMode = new HookDetailMode();

    public PowerPresenter(IPowerView view, Context context) {
        mView = view;
        mContext = context;
    }

    public void initWebViewSetting() {
        // Uses the tab bridge type, and on success shows the bare WebView rather than a result
        // view.
        HookWebSettings.apply(mView.getWebView(), JsCallAndroid.TYPE_HOOK_TAB, new HookWebSettings.States() {
            @Override
            public void onStart() {
                mView.showLoadingView();
            }

            @Override
            public void onSuccess() {
                mView.showWebView();
            }

            @Override
            public void onError() {
                mView.showErrorView();
            }
        });
    }

    /**
     * @param sourceType where the tab was opened from (PowerLevelingView.TYPE_SOURCE_*)
     */
    public void webLoadData(int sourceType) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            mView.showErrorView();
            return;
        }
        // The source is appended after an &, so HOOK_HOME_URL must already hold a query string;
        // source 2 gives a url ending in &source=2.
        mView.setWebUrl(mMode.loadUrl(HttpConstants.HOOK_HOME_URL + "&source=" + sourceType));
    }
}
