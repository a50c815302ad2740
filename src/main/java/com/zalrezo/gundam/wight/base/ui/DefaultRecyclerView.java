/*
 * Builds an abstract list screen: it inflates a swipe-refresh layout around a LoadRecyclerView
 * with a vertical linear layout, and sends pull-to-refresh and next-page requests to a presenter
 * that the subclass supplies. initView must run before initData, because the load helper built in
 * initData is handed mSrfly. Load-state callbacks are passed to an HttpHelper, built around a
 * LocalLoadHelper on the refresh layout. The adapter is created and attached the first time
 * getAdapter is called.
 */
package com.zalrezo.gundam.wight.base.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.recyclerview.LoadRecyclerView;
import com.zalrezo.core.widget.recyclerview.inf.INextLoadCallBack;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.ui.local.LocalDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

/**
 * 默认的1:IAdapterHelp 2：LoadRecyclerView 3:LocalDefaultSwipeRefreshLayout
 */
public abstract class DefaultRecyclerView extends BaseView implements IRecyclerLoadView {

    /**
     * Set in initData from getIHttpPresenter; the refresh and next-page listeners read it only
     * when they fire, so it must be set before the first gesture.
     */
    protected IHttpPresenter mP;

    protected LocalDefaultSwipeRefreshLayout mSrfly;

    protected LoadRecyclerView mRecyclerView;

    /**
     * Stays null until the first getAdapter call creates and attaches it.
     */
    protected IAdapterHelp mAdapter;

    /**
     * Its ILoadData callback ignores the page number and calls mP.load(), so paging is left to the
     * presenter.
     */
    protected HttpHelper mHttpHelper;

    public DefaultRecyclerView(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        mSrfly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses refreshLoad, while scrolling to the end uses load.
                mP.refreshLoad();
            }
        });

        // The recycler view calls loadNextPage using the threshold from getPreloadNum, which is 5
        // unless a subclass overrides it.
        mRecyclerView.preparaLoad(new INextLoadCallBack() {
            @Override
            public void loadNextPage() {
                mP.load();
            }
        }, getPreloadNum());
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.base_list_refresh_view, this);
        mSrfly = (LocalDefaultSwipeRefreshLayout) findViewById(R.id.swrf_ly);
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler_view_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSrfly.setChildView(mRecyclerView);
    }

    @Override
    public void initData() {
        mP = getIHttpPresenter();

        // getLocalLoadHelper hands over mSrfly here, so this needs the views from initView.
        mHttpHelper = new HttpHelper(getLocalLoadHelper(), new ILoadData() {
            @Override
            public void loadData(int page) {
                mP.load();
            }
        });
    }

    @Override
    public IAdapterHelp getAdapter() {
        if (mAdapter == null) {
            mAdapter = getRecyclerViewAdapter();
            // The cast requires getRecyclerViewAdapter to return an object that is also a
            // RecyclerView.Adapter; any other object throws ClassCastException.
            mRecyclerView.setAdapter((RecyclerView.Adapter) mAdapter);
        }
        return mAdapter;
    }

    /**
     * 添加头部View
     *
     * @param view
     */
    public void addHeaderView(View view) {
        mRecyclerView.addHeaderView(view);
    }

    public abstract IAdapterHelp getRecyclerViewAdapter();

    public abstract IHttpPresenter getIHttpPresenter();

    @Override
    public ILoadViewState getIILoadViewState() {
        // The refresh layout also serves as the load-state view.
        return mSrfly;
    }

    @Override
    public void firdata() {
        mHttpHelper.firstdata();
    }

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

    public int getPreloadNum() {
        return 5;
    }

    //重新设置加载界面的内容
    public LocalLoadHelper getLocalLoadHelper() {
        // Called from initData; the retry listener reads mHttpHelper only on click, after the
        // constructor has assigned it, and restarts the load through firstdata.
        return new LocalLoadHelper(getContext(), mSrfly, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHttpHelper.firstdata();
            }
        });
    }

}
