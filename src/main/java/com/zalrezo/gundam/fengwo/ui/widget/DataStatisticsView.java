/*
 * Shows a paged, pull-to-refresh statistics list plus VIP and normal total-duration labels, driven
 * by DataStatisticsPresenter through the IDataStatisticsView callbacks. initData uses
 * refreshLayout from initView, and initListener uses mPresenter from initData, so they must run in
 * that order. Each attach to a window starts a first-page load through HttpHelper. The presenter
 * reports load start, failure, empty and success, and each report is forwarded to HttpHelper to
 * switch what the refresh layout shows.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.recyclerview.ItemClickRecyclerView;
import com.zalrezo.core.widget.recyclerview.LoadRecyclerView;
import com.zalrezo.core.widget.recyclerview.inf.INextLoadCallBack;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.DataStatisticsAdapter;
import com.zalrezo.gundam.fengwo.presenter.DataStatisticsPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.fengwoscript.ui.local.LocalDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.inf.SmoothToIndexCallBack;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

public class DataStatisticsView extends BaseView implements IDataStatisticsView, SmoothToIndexCallBack {

    /**
     * Also returned as the ILoadViewState, and the parent that HttpHelper and the empty view are
     * built on.
     */
    private LocalDefaultSwipeRefreshLayout refreshLayout;
    private LoadRecyclerView recyclerView;
    private DataStatisticsPresenter mPresenter;

    private HttpHelper mHttpHelper;
    private DataStatisticsAdapter adapter;

    //VIP总时长
    private TextView vipLivingTv;

    //普通总时长
    private TextView nomalLivingTv;

    public DataStatisticsView(Context context) {
        super(context);
        // Only this constructor picks up the host helper; with the AttributeSet constructor
        // iHelper stays null, and the empty view's button does nothing.
        if (context instanceof IStatisticsHelper) {
            iHelper = (IStatisticsHelper) context;
        }
    }

    public DataStatisticsView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_data_statistics_layout, this);
        refreshLayout = (LocalDefaultSwipeRefreshLayout) findViewById(R.id.vdsl_swrf_ly);
        recyclerView = (LoadRecyclerView) findViewById(R.id.vdsl_recycler_view_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        vipLivingTv = (TextView) findViewById(R.id.vdsl_vip_living_tv);
        nomalLivingTv = (TextView) findViewById(R.id.vdsl_nomal_living_tv);
        refreshLayout.setChildView(recyclerView);
    }


    @Override
    public void initData() {
        mPresenter = new DataStatisticsPresenter(this);
        // HttpHelper owns the load states; its loadData ignores the page number and always asks
        // the presenter to load.
        mHttpHelper = new HttpHelper(
                new FwScriptLocalLoadHelper(getContext(), refreshLayout, null, getEmptyView(), null,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry simply restarts the first-page load, the same path used on
                                // attach.
                                mHttpHelper.firstdata();
                            }
                        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                mPresenter.load();
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the top offset of the first attached child, or 0 when there is none.
                int top = recyclerView == null || recyclerView.getChildCount() == 0 ? 0 : recyclerView
                        .getChildAt(0).getTop();

                /**
                 * 如果在最顶部,才有触发的资格
                 */
                refreshLayout.setEnabled(top >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }


    @Override
    public void initListener() {
        recyclerView.setOnItemClick(new ItemClickRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                mPresenter.itemOnClick(position);
            }
        });

        // Next-page loads call the same presenter load as the first page; paging state stays in
        // the presenter.
        recyclerView.preparaLoad(new INextLoadCallBack() {
            @Override
            public void loadNextPage() {
                mPresenter.load();
            }
        }, 5);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh goes to refreshLoad rather than load.
                mPresenter.refreshLoad();
            }
        });
    }

    public static DataStatisticsView getInstance(Context context) {
        return new DataStatisticsView(context);
    }

    /**
     * Created on first request and attached to the recycler at that moment; later calls return the
     * same instance.
     */
    @Override
    public IAdapterHelp getAdapter() {
        if (adapter == null) {
            adapter = new DataStatisticsAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needs initData to have built mHttpHelper before the view is attached.
        mHttpHelper.firstdata();
    }

    @Override
    public void firdata() {

    }

    /**
     * These four callbacks come from the presenter and only delegate, so HttpHelper decides which
     * state view is shown.
     */
    @Override
    public void onLoadStart() {
        mHttpHelper.onLoadStart();
    }

    @Override
    public void onLoadFailed() {
        mHttpHelper.onLoadFailed();
    }

    @Override
    public void onLoadEmpty() {
        mHttpHelper.onLoadEmpty();
    }

    @Override
    public void onLoadSuccess() {
        mHttpHelper.onLoadSuccess();
    }

    @Override
    public void setVIPLivingText(String livingTime) {
        vipLivingTv.setText(livingTime);
    }

    @Override
    public void setNomalLivingText(String livingTime) {
        nomalLivingTv.setText(livingTime);
    }

    @Override
    public Context getMContext() {
        return this.getContext();
    }

    @Override
    public void smoothScrollToIndex() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public ILoadViewState getIILoadViewState() {
        return refreshLayout;
    }

    /**
     * Built during initData; its button calls the host back only when the context implemented
     * IStatisticsHelper at construction.
     */
    private View getEmptyView() {
        return LoadstatueViewFactory.getEmptyViewStatistics(getContext(), refreshLayout,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iHelper != null) {
                            iHelper.makedScriptTool();
                        }
                    }
                });
    }

    private IStatisticsHelper iHelper;

    /**
     * Implemented by the host context to react to the empty-state button.
     */
    public interface IStatisticsHelper {
        void makedScriptTool();
    }

}
