/*
 * Hosts a web page with pull-to-refresh inside a BaseView and reports load progress through an
 * HttpHelper load-state wrapper. initView inflates the layout and has PowerPresenter set up the
 * web view. initData wraps the refresh layout in the load-state helper and starts the first load,
 * and initListener wires the refresh and scroll behaviour. Each load goes through loadWebUrl,
 * which takes a source type from the hosting activity's intent and hands it to the presenter. The
 * presenter then calls back into showLoadingView, showWebView, showErrorView and setWebUrl. While
 * the view is attached, a login-success event or a HookEvent posted on EventBus also triggers a
 * reload.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.presenter.PowerPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IPowerView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.fengwoscript.ui.local.LocalDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class PowerLevelingView extends BaseView implements IPowerView {

    public static String url = "";

    private ObservableWebView webView;
    private PowerPresenter powerPresenter;
    private HttpHelper mHttpHelper;
    private LocalDefaultSwipeRefreshLayout webViewRefreshLayout;

    /** Intent extra key holding the source page type */
    public static final String SOURCE_TYPE = "sourceType";
    public static final int TYPE_SOURCE_ROOT = 1;
    public static final int TYPE_SOURCE_INDEX = 2;
    /** 主页 */
    public static final int TYPE_SOURCE_HOME = 3;

    /** 不是root的加载页 */
    public static final int TYPE_SOURCE_ROOT_FAIL = 4;

    /**
     * Source type passed to the presenter; it stays TYPE_SOURCE_HOME unless loadWebUrl finds an
     * intent on a GunDamMainActivity host.
     */
    private int sourceType = TYPE_SOURCE_HOME;

    public PowerLevelingView(Context context) {
        super(context);
    }

    public PowerLevelingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fw_vs_index, this);

        webView = (ObservableWebView) findViewById(R.id.webView);
        powerPresenter = new PowerPresenter(this, getContext());
        powerPresenter.initWebViewSetting();

        webViewRefreshLayout = (LocalDefaultSwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        webViewRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showLoadingView() {
        // Hides the swipe spinner so only the load-state helper's loading view shows; mHttpHelper
        // exists only after initData has run.
        webViewRefreshLayout.setRefreshing(false);
        mHttpHelper.onLoadStart();
    }

    @Override
    public void showWebView() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    public void showErrorView() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void initData() {
        // Reads webViewRefreshLayout, so initView must have run first. Both the retry click
        // listener and the ILoadData callback route back to loadWebUrl, so nextPageNo is ignored
        // and the same page is reloaded.
        this.mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(BaseApplication.getInstance(),
                webViewRefreshLayout, null, null, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebUrl();
            }
        }), new ILoadData() {

            @Override
            public void loadData(int nextPageNo) {
                loadWebUrl();
            }
        });

        // Starts the first load through the helper, which ends in loadWebUrl.
        this.mHttpHelper.firstdata();
    }

    @Override
    public void initListener() {
        webViewRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webViewRefreshLayout != null && webView != null) {
                    // Stops the spinner at once and has the page's own script refresh its content
                    // instead of reloading the URL, so no load-state views appear for a pull.
                    webViewRefreshLayout.setRefreshing(false);
                    webView.loadUrl("javascript:AndroidCallWeb.RefreshIndex()");
                }
            }
        });

        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                if (webViewRefreshLayout != null) {
                    // Pull-to-refresh is enabled only while dy is 0; for example, onScroll(0, 120)
                    // disables it, so a downward swipe scrolls the page instead.
                    webViewRefreshLayout.setEnabled(dy == 0);
                }
            }
        });
    }

    public void loadWebUrl() {
        if (powerPresenter != null) {
            // The extra is read on every load, so a new intent on the activity changes the source.
            // A missing extra gives TYPE_SOURCE_HOME (3), and a host that is not
            // GunDamMainActivity keeps the previous value.
            if (getContext() != null && getContext() instanceof GunDamMainActivity
                    && ((GunDamMainActivity) getContext()).getIntent() != null) {
                sourceType = ((GunDamMainActivity) getContext()).getIntent().getIntExtra(
                        PowerLevelingView.SOURCE_TYPE, TYPE_SOURCE_HOME);
            }
            powerPresenter.webLoadData(sourceType);
        }
    }

    @Override
    public void setWebUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register in onAttachedToWindow, so the bus stops delivering events to a
        // detached view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the page after a login-success event; other login status types are ignored.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS)
        {
            loadWebUrl();
        }
    }

    @SuppressWarnings("unused")
	public void onEventMainThread(HookEvent event) {
        if (event.mType == HookEvent.FRESH_VIEW)
        {
            loadWebUrl();
        }
    }

    /**
     * Event posted on EventBus; a FRESH_VIEW type makes each attached PowerLevelingView reload.
     * mType is private but still readable by the enclosing class.
     */
    public static class HookEvent {
        private int mType;
        public final static int FRESH_VIEW = 1;

        public HookEvent(int type) {
            this.mType = type;
        }
    }
}
