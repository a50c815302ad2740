/*
 * Shows a WebView page whose address comes from the "url" intent extra. A presenter sets up the
 * WebView, loads the URL, and reports loading, error and result states through IHookBuyView; these
 * states go to an HttpHelper. EventBus registration runs from onCreate to onDestroy. Through it, a
 * refresh event from WXPayEntryActivity's successful payment reloads the page, and a title event
 * replaces the action bar title. Both back paths close the activity while the title is the default
 * service title, and otherwise step back through the WebView history.
 */
package com.zalrezo.gundam.wxapi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.presenter.HookDredgeVsServicePresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IHookBuyView;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.RippleView;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class HookDredgeVSServiceActivity extends BaseLocalActionbarActivity implements IHookBuyView {

    private WebView mWeb;

    private HookDredgeVsServicePresenter mPresenter;

    private HttpHelper mHttpHelper;

    private String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before setContentView and the view lookups, which is why the refresh handler
        // checks mWeb for null.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hook_dredge_vs_service);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Finishes when there is no history, or when the title is still the default even
                // with history. Only a changed title makes back load the previous page.
                if (mWeb.canGoBack()) {
                    if (getActionBarTitle().equals(getString(R.string.dredge_vs_service))) {
                        finish();
                    } else {
                        mWeb.goBack();
                    }
                } else {
                    finish();
                }
            }
        }, getString(R.string.dredge_vs_service), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initDataBeforView() {
        // Can be null if the extra is missing; it is passed to the presenter unchanged on every
        // load.
        url = getIntent().getStringExtra("url");
        mPresenter = new HookDredgeVsServicePresenter(this);
    }

    @Override
    public void initView() {
        mWeb = (WebView) findViewById(R.id.activity_hook_dredge_vs_service_web);
    }

    @Override
    public void initData() {
        mPresenter.setWebViewSetting(mWeb);

        // Both the retry click and the ILoadData callback reload the same URL and ignore the page
        // number. The helper gets the application context.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(BaseApplication.getInstance(), mWeb, null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadUrlByType();
            }
        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                loadUrlByType();
            }
        });
        mHttpHelper.firstdata();

        loadUrlByType();
    }

    @Override
    public void initListener() {
    }


    /**
     * Loads the result URL posted by WXPayEntryActivity after a successful payment from this
     * screen.
     */
    public void onEventMainThread(WXPayEntryActivity.WebRefreshEvent event) {
        if (mWeb != null) {
            mWeb.loadUrl(event.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    }

    @Override
    public void setWebViewUrl(String url) {
        mWeb.loadUrl(url);
    }

    @Override
    public void showInfo() {

    }

    private void loadUrlByType() {
        mPresenter.loadWebUrl(url);
    }

    /**
     * Returns null if there is no action bar, no custom view, or no title TextView inside it, so
     * callers check before using it.
     */
    @Override
    public TextView getActionBarTextView() {
        if (getActionBar() != null && getActionBar().getCustomView() != null && getActionBar().getCustomView().findViewById(R.id.actionbar_header_name_tv) != null) {
            return (TextView) getActionBar().getCustomView().findViewById(R.id.actionbar_header_name_tv);
        }
        return null;
    }

    @Override
    public void setActionBarTitle(String title) {
        if (getActionBarTextView() != null) {
            getActionBarTextView().setText(title);
        }
    }

    @Override
    public String getActionBarTitle() {
        // Falls back to the default title, so the back logic treats a missing title view as the
        // default page and finishes.
        if (getActionBarTextView() != null && getActionBarTextView().getText() != null) {
            return getActionBarTextView().getText().toString();
        }
        return getString(R.string.dredge_vs_service);
    }


    /**
     * Lets page-driven title changes decide whether back navigates inside the WebView or closes.
     */
    public void onEventMainThread(Event.VipPayTitleUpdate event) {
        setActionBarTitle(event.title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Other keys get default handling. Back applies the action bar rule on ACTION_DOWN and
        // consumes the event; other back actions return false.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
                if (getActionBarTitle().equals(getString(R.string.dredge_vs_service))) {
                    finish();
                } else {
                    mWeb.goBack();
                }
            } else {
                finish();
            }
            return true;
        }
        return false;
    }
}
