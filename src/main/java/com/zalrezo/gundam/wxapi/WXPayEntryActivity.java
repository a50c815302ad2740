/*
 * Receives payment responses from the WeChat SDK through IWXAPI.handleIntent, called in onCreate
 * and onNewIntent, and also serves as a VIP purchase page whose WebView a VipPayPresenter drives.
 * On success it loads a result URL built from WXPay's static fields and broadcasts a VIP payment
 * result. If the payment began in HookDredgeVSServiceActivity, it also posts a refresh event to
 * that screen and closes. EventBus registration runs from onCreate to onDestroy, and the presenter
 * is created and registered in initData. The two nested event classes carry URLs to subscribers
 * that reload their WebViews.
 */
package com.zalrezo.gundam.wxapi;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLoadStateActivity;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.pay.WXPay;
import com.zalrezo.gundam.vip.presenter.VipPayPresenter;
import com.zalrezo.gundam.wxapi.inf.IWXPayEntryActivity;
import com.zalrezo.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseLoadStateActivity implements IWXAPIEventHandler, IWXPayEntryActivity, View.OnClickListener {

    public static final int WHERE_PAY_VIP = 1;
    public static final int WHERE_PAY_SGB = 2;

    private IWXAPI api;

    private TextView mHelpTv;

    private ImageView mBackTv;
    private WebView mWebView;
    private VipPayPresenter vipPayPresenter;
    private TextView mUserNameTv;
    private TextView mTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_web_pay);
        try {
            // Hidden only below KitKat; an exception here, such as getActionBar returning null, is
            // logged and startup goes on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ActionBar mActionBar = getActionBar();
                mActionBar.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Passes the launching intent to the SDK, so a response that started this activity reaches
        // onResp or onReq.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent and getMyIntent returning the newest intent before the SDK
        // handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vipPayPresenter.unregister();
        EventBus.getDefault().unregister(this);
        if (vipPayPresenter != null) {
            vipPayPresenter.onDestory();
        }
    }

    @Override
    public void initView() {

        mWebView = (WebView) findViewById(R.id.vip_web);
        mBackTv = (ImageView) findViewById(R.id.back_iv);
        mUserNameTv = (TextView) findViewById(R.id.vip_pay_user_name_tv);
        mHelpTv = (TextView) findViewById(R.id.vip_pay_help_tv);
        mTitleTv = (TextView) findViewById(R.id.vip_pay_title_tv);

    }

    @Override
    public void initListener() {
        mHelpTv.setOnClickListener(this);
        mBackTv.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // With WebView history, the presenter decides how to go back; without it, the key
            // closes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                vipPayPresenter.back();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public View getContentView() {
        // The WebView is the content view that the load-state base class is given.
        return mWebView;
    }

    @Override
    public void initData() {
        vipPayPresenter = new VipPayPresenter(this);
        // The presenter gets the WebView and this activity as its view, checks the network, reads
        // the launching intent, and then registers.
        vipPayPresenter.initWebView(mWebView, this);
        vipPayPresenter.isNetworkEnable(mWebView);
        vipPayPresenter.initData(getIntent());
        vipPayPresenter.register();
    }

    /**
     * This activity also subscribes to the refresh event it posts on success, so it loads that URL
     * as well.
     */
    public void onEventMainThread(WebRefreshEvent event) {
        mWebView.loadUrl(event.getUrl());
    }

    /**
     * Handled the same way as the refresh event: the URL is loaded straight into the WebView.
     */
    public void onEventMainThread(WebGetUrlEvent event) {
        mWebView.loadUrl(event.getUrl());
    }

    /**
     * Carries the payment result URL to the WebView screens that subscribe to it.
     */
    public static class WebRefreshEvent {
        private String url = "";

        public WebRefreshEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public static class WebGetUrlEvent {
        private String url = "";

        public WebGetUrlEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    public Object getData(String json) {
        return null;
    }

    @Override
    public void loadData(int page) {
        vipPayPresenter.isNetworkEnable(mWebView);
    }

    @Override
    public void uiDataSuccess(Object object) {

    }

    @Override
    public void uiDataError(VolleyError error) {

    }

    @Override
    public void invalidateViews() {

    }


    @Override
    public void disconnectNetWork() {
        // A no-network report from the presenter puts the base class into its failed state.
        onLoadFailed();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public TextView getTitleTv() {
        return this.mTitleTv;
    }

    @Override
    public TextView getUserNameTv() {
        return this.mUserNameTv;
    }

    @Override
    public Intent getMyIntent() {
        return this.getIntent();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mBackTv.getId()) {
            String title_tv = mTitleTv.getText().toString();
            // Any of these four fixed titles marks the top-level pay page, so back closes it even
            // with history; other titles step back first. The hardware key uses presenter.back
            // instead.
            if (title_tv.equals("开通VIP") || title_tv.equals("VIP续费") || title_tv.equals("续费VIP") || title_tv.equals("VIP开通")) {
                finish();
            } else {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        } else if (id == mHelpTv.getId()) {
            vipPayPresenter.onClickHelp();
        }
    }


    @Override
    public void onReq(BaseReq req) {
        Log.i("WXPayEntryActivity", "FUCK--onReq:" + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXPayEntryActivity", "FUCK:" + resp.errCode);
        switch (resp.errCode) {
            // Example: if WXPay.url is u and UCOrderId is 42, the page loads u?OrderId=42, and
            // that string is stored back into WXPay.url.
            case 0:
                WXPay.url = WXPay.url + "?OrderId=" + WXPay.UCOrderId;
                mWebView.loadUrl(WXPay.url);

                // The broadcast goes out through the application context, with an action taken
                // from MyValues.
                Intent intent = new Intent(MyValues.getInstance().VIP_PAY_RESULT_RECEIVIER);
                BaseApplication.getInstance().sendBroadcast(intent);
                // extData holds the simple class name of the screen that started the payment. The
                // cast assumes every response here is a PayResp.
                if (TextUtils.equals(((PayResp) resp).extData, HookDredgeVSServiceActivity.class.getSimpleName())) {
                    EventBus.getDefault().post(new WebRefreshEvent(WXPay.url));
                    finish();
                }
                break;
            // Only a payment started from the hook screen closes this activity; otherwise the pay
            // page stays open with no message.
            case -2:
                // cancelled by the user
                if (TextUtils.equals(((PayResp) resp).extData, HookDredgeVSServiceActivity.class.getSimpleName())) {
                    finish();
                }
                break;
            // Any other code uses the same close rule, and the failure toast appears in both
            // cases.
            default:
                if (TextUtils.equals(((PayResp) resp).extData, HookDredgeVSServiceActivity.class.getSimpleName())) {
                    finish();
                }
                ToastUtil.showToast(BaseApplication.getInstance(), "支付失败，请稍后重试或使用其他方式支付");
                break;
        }
    }
}
