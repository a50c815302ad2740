/*
 * Shows a feedback web page in a WebView and ties its load states to a load-state helper. The
 * intent supplies the page URL and an app name, initView builds the presenter around the WebView,
 * and initData wraps the WebView in a FwScriptLocalLoadHelper whose callbacks all reload the same
 * URL. The IHookListView callbacks forward loading, error and success to the HttpHelper. On
 * success the page gets focus, a JavaScript call and the soft keyboard, and onDestroy clears mWeb
 * so that delayed step can tell the screen is gone.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.presenter.HookSuggestFeedBackPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IHookListView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.utils.Util;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

public class HookSuggestFeedBackActivity extends BaseLocalActionbarActivity implements IHookListView {
    private WebView mWeb;
    private String hookFeedBackUrl = "";
    private String appName;
    private HookSuggestFeedBackPresenter mPresenter;
    private HttpHelper mHttpHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hook_suggest_feedback);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        // With no intent, hookFeedBackUrl keeps its empty default and appName stays null; if the
        // intent lacks either extra, that field is set to null.
        if (getIntent() != null) {
            appName = getIntent().getStringExtra("appName");
            hookFeedBackUrl = getIntent().getStringExtra("hookFeedBackUrl");
        }
    }

    @Override
    public void initView() {
        mWeb = (WebView) findViewById(R.id.activity_hook_suggest_feedback_web);
        // The presenter is created only after mWeb is found, because setWebViewSetting is given
        // that WebView.
        mPresenter = new HookSuggestFeedBackPresenter(this);
        mPresenter.setWebViewSetting(mWeb);
    }

    /**
     * The appName is added encoded, with '&', so hookFeedBackUrl is expected to already carry a query
     * string.
     */
    private void loadUrlByType() {
        mPresenter.loadWebUrl(hookFeedBackUrl + "&appName=" + Uri.encode(appName));
    }

    @Override
    public void initData() {
        // The click listener handed to FwScriptLocalLoadHelper and the ILoadData callback both
        // ignore any page number and reload the whole URL through loadUrlByType, so this needs
        // initView to have created mPresenter and mWeb first.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(BaseApplication.getInstance(), mWeb, null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrlByType();
            }
        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                loadUrlByType();
            }
        });
        mHttpHelper.firstdata();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void showErrorView() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void showLoadingView() {
        mHttpHelper.onLoadStart();
    }

    @Override
    public void showResultView() {
        mHttpHelper.onLoadSuccess();
        // Runs 200 ms later through the WebView's message queue, after the success state has been
        // applied. It focuses the WebView, calls the page's AndroidCallWeb.TheFeedbackLoadingFocus
        // function, then raises the keyboard.
        mWeb.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWeb == null) {
                    return; // the screen was destroyed meanwhile
                }
                mWeb.requestFocus();
                mWeb.loadUrl("javascript:AndroidCallWeb.TheFeedbackLoadingFocus()");
                Util.keyboardShow(HookSuggestFeedBackActivity.this);
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before super.onDestroy runs. mWeb is nulled afterwards so that a
        // still-pending focus runnable returns early.
        Util.keyboardHide(this);
        super.onDestroy();
        mWeb = null;
    }

    @Override
    public void setWebViewUrl(String url) {
        mWeb.loadUrl(url);
    }

    @Override
    public void showInfo() {
    }
}
