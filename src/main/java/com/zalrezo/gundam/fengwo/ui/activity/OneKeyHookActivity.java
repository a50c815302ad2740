/*
 * Hosts a task web page in a WebView, given either by a URL extra or by a taskPId to build one
 * from, plus a source type. initView sets up the presenter on the WebView. initData wraps the
 * WebView in a FwScriptLocalLoadHelper, so the first load, retries and reloads all go through
 * loadUrlByType. The view callbacks forward load states to the HttpHelper, and showInfo shows a
 * success toast. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and it reloads the page when a login-success event arrives in between.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.presenter.OneKeyHookPresenter;
import com.zalrezo.gundam.fengwo.ui.widget.PowerLevelingView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.hook.OneKeyHookView;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class OneKeyHookActivity extends BaseLocalActionbarActivity implements OneKeyHookView {
    /**
     * Intent extra key for sourceType. A missing extra reads as 0, which matches neither
     * TYPE_SOURCE constant.
     */
    public static final String SOURCE_TYPE = "sourceType";

    /**
     * 首页跳转
     */
    public static final int TYPE_SOURCE_INDEX = 1;

    /**
     * 话题
     */
    public static final int TYPE_SOURCE_TOPIC = 2;
    private WebView webView;
    private String url;
    private String taskPId;
    private OneKeyHookPresenter oneKeyHookPresenter;
    /**
     * 从哪里进入hook
     * <p/>
     * TYPE_SOURCE_INDEX    1 首页跳转
     * TYPE_SOURCE_TOPIC    2  话题
     */
    private int sourceType = 0;
    private HttpHelper mHttpHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_key_hook_activity);
        // Registration here is paired with unregister in onDestroy, so login events reach this
        // screen only while it exists.
        EventBus.getDefault().register(OneKeyHookActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(OneKeyHookActivity.this);
    }


    /**
     * EventBus finds this handler by its method name and delivers on the main thread, so the name
     * must not change. It reloads this activity's own page, signed for the new user, only when
     * mType is 1 and the presenter exists.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS && oneKeyHookPresenter != null) {
            loadUrlByType(taskPId);
        }
    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        // url takes priority in loadUrlByType; taskPId matters only when url is null or empty.
        url = getIntent().getStringExtra("url");
        taskPId = getIntent().getStringExtra("taskPId");
        sourceType = getIntent().getIntExtra(SOURCE_TYPE, 0);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.oneKeyHookWebView);
        oneKeyHookPresenter = new OneKeyHookPresenter(this);
        oneKeyHookPresenter.setWebViewSetting(webView);

    }

    private void loadUrlByType(String taskPId) {
        // With no url extra, a fixed page address is built from taskPId and sourceType. For
        // example, taskPId "42" with sourceType 2 ends the query with taskPId=42&source=2. Both
        // branches pass false to loadWebUrl.
        if (TextUtils.isEmpty(url)) {
            oneKeyHookPresenter.loadWebUrl("http://hook.example/WebSite?moduleName=toorder&taskPId="
                    + taskPId + "&source=" + sourceType, false);
        } else {
            oneKeyHookPresenter.loadWebUrl(url, false);
        }
    }

    @Override
    public void initData() {
        // The retry click and the ILoadData callback both ignore the page number and reload using
        // the stored taskPId.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(BaseApplication.getInstance(),
                webView, null, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrlByType(taskPId);
            }
        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                loadUrlByType(taskPId);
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
    }


    @Override
    public void setWebViewUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showInfo() {
        ToastUtil.showToast(this, "submit success!");
    }
}
