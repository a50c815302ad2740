/*
 * Hosts the home feed: a pull-to-refresh RecyclerView whose adapter is wrapped so that a
 * HomeHeaderView sits above the items, under a top bar whose white background fades in as the list
 * scrolls. initView inflates the layout and creates IndexListPresenter. The view implements
 * IIndexListView so the presenter can call back addHeaderView, addDataToAdapter and setTitle. Data
 * is first requested when the view becomes visible, and again on pull-to-refresh or a
 * VipEvent.RefreshEvent. Scrolling hides the floating ad and an idle list shows it again, and the
 * registrations are undone on detach.
 */
package com.zalrezo.gundam.view.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.zalrezo.core.widget.recyclerview.LoadRecyclerView;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.fengwo.adapter.HomeRecyclerAdapter;
import com.zalrezo.gundam.fengwo.adapter.WrapAdapter;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.presenter.IndexListPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IIndexListView;
import com.zalrezo.gundam.fengwo.ui.widget.AbIndexListView;
import com.zalrezo.gundam.fengwo.ui.widget.HomeHeaderView;
import com.zalrezo.gundam.fengwoscript.ui.local.LocalDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.zalrezo.util.ScreenUtil;
import com.beltato.download.util.Log;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IndexListView extends BaseView implements View.OnClickListener, SmoothToIndexCallBack, IIndexListView {
    private IndexListPresenter mHomePresenter;
    private RecyclerView.Adapter mRecyclerAdapter;
    private WrapAdapter<RecyclerView.Adapter> mWrapAdapter;
    private LoadRecyclerView mRecyclerView;
    private LocalDefaultSwipeRefreshLayout refreshLayout;
    private HomeHeaderView homeHeaderView;
    private Context mContext;
    /**
     * The top bar alpha, from 0 to 255. It is built up across scroll events from dy, not computed
     * from the absolute scroll offset.
     */
    private float alpha = 0;
    /**
     * Alpha gained per pixel scrolled: 255 / changeDis.
     */
    private float bl = 0;
    /**
     * The scroll distance in pixels over which the top bar goes from clear to opaque.
     */
    private int changeDis;
    private AbIndexListView abIndexListView;
    private RecyclerView.OnScrollListener listener;
    /**
     * Set once the first visibility-triggered load has been requested.
     */
    private boolean loaded;

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public IndexListView(Context context) {
        super(context);
        mContext = context;
        // Only this constructor adds the scroll listener. It uses mRecyclerView, so that field
        // must already be set when this runs.
        initDataAfter();

    }

    private void initDataAfter() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // For a screen 1080 px wide and a dip2px result of 144, changeDis is (int) 562.5 - 144 =
        // 418 and bl is about 0.61. So roughly 418 px of downward scroll takes alpha from 0 to
        // 255.
        changeDis = (int) (width / 1.92) - ScreenUtil.dip2px(mContext, 48);
        bl = 255f / changeDis;

        listener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pairs with the hide call in onScrolled: the floating ad is hidden during any
                // movement and shown only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//显示浮窗
                    ADManager.getInstance().init(1, AdTypeEnum.getIntValue(getResources().getString(R.string.floating_layer)));
                    ADManager.getInstance().showADPWinRight(IndexListView.this, (Activity) mContext);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                Log.i("FFF", "dx" + dx);
                Log.i("FFF", "dy" + dy);
                Log.i("FFF", "lastVisibleItem" + lastVisibleItem);
                Log.i("FFF", "totalItemCount" + totalItemCount);

                ADManager.getInstance().hiddenADPWinRight();

                // 顶部topbar代码
                int headMargin = homeHeaderView.getGetHomeShortcutsMarginTop();
                // The incremental branch runs only while headMargin is at least changeDis / 2.
                // With changeDis 418, a headMargin of 300 gives dis 118 and adds dy * bl. A
                // headMargin of 200 gives dis 218 and pins alpha at 255.
                int dis = Math.abs(headMargin - changeDis); // 如果 dis <= headMargin, 那么 headMargin先从 changeDis到0,
                // 此时应该 滑动距离越大, 透明度越深
                if (dis <= headMargin) {
                    // dy is negative when scrolling back up, so alpha can fall as well as rise.
                    // The clamps keep it within the 0 to 255 range that Color.argb expects.
                    alpha = alpha + dy * bl;

                    if (alpha >= 255) {
                        alpha = 255;
                    }
                    if (alpha <= 0) {
                        alpha = 0;
                    }
                } else {  // 此时 headMargin从 0 变成负值绝对值无限大,  此时透明度应该为 255 不变
                    alpha = 255;
                }

                abIndexListView.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            }
        };
        mRecyclerView.addOnScrollListener(listener);

    }

    @Override
    public void initView() {
        // Registered here and released in onDetachedFromWindow. onEventMainThread receives
        // RefreshEvent only while this registration holds.
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.fw_new_index_no_game, this);
        refreshLayout = (LocalDefaultSwipeRefreshLayout) findViewById(R.id.swrf_ly);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler_view_list);
        abIndexListView = (AbIndexListView) findViewById(R.id.fwning_abindexlist_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        refreshLayout.setChildView(mRecyclerView);
        mHomePresenter = new IndexListPresenter(this, getContext());
        mHomePresenter.initHeaderView();
        mHomePresenter.register();
    }

    /**
     * 更新整个首页
     */
    public void onEventMainThread(VipEvent.RefreshEvent event) {
        mHomePresenter.updateHomeData();
    }

    @Override
    public void initData() {
        TopicManager.getInstance().LoadDataForTopic();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes the ad list as well as the feed. The spinner is stopped in
                // addDataToAdapter.
                ADManager.getInstance().getAdList();
                mHomePresenter.updateHomeData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void smoothScrollToIndex() {

    }

    /**
     * 添加HeaderView
     */
    @Override
    public void addHeaderView() {
        mRecyclerAdapter = new HomeRecyclerAdapter(getContext());
        mWrapAdapter = new WrapAdapter<RecyclerView.Adapter>(mRecyclerAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        mRecyclerView.setAdapter(mWrapAdapter);

        // onScrolled and addDataToAdapter use homeHeaderView without a null check, so this must
        // run before any scroll or data callback.
        homeHeaderView = new HomeHeaderView(getContext());
        homeHeaderView.registerEvent();
        mWrapAdapter.addHeaderView(homeHeaderView);
    }

    /**
     * 添加数据给Adapter
     */
    @Override
    public void addDataToAdapter(List<ReservationInfo> itemList) {
        ((HomeRecyclerAdapter) mRecyclerAdapter).addData(itemList, null);
        // The RecyclerView observes the wrapper, not the inner adapter, so the change is announced
        // on the wrapper. setRefreshing(false) then ends the spinner, whatever started the load.
        mWrapAdapter.notifyDataSetChanged();
        homeHeaderView.loadGetHomeShortcutsData();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setTitle() {
        abIndexListView.setTitle();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The first load starts when the tab first shows.
        if (!loaded && changedView == this && visibility == VISIBLE && getVisibility() == VISIBLE && mHomePresenter != null) {
            // changedView == this skips changes reported for ancestors. The presenter check skips
            // calls that arrive before initView created it. After this, reloads come only from
            // pull-to-refresh or RefreshEvent.
            loaded = true;
            mHomePresenter.updateHomeData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The null checks cover a detach that happens before initView or addHeaderView has run.
        if (null != mHomePresenter) {
            mHomePresenter.unregister();
        }
        if (null != homeHeaderView) {
            homeHeaderView.unRegisterEvent();
        }
        mRecyclerView.removeOnScrollListener(listener);
        EventBus.getDefault().unregister(this);
    }
}
