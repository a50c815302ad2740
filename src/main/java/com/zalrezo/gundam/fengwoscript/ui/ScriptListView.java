/*
 * Lists scripts in a paged, pull-to-refresh recycler inside the floating panel, under a top bar
 * whose home button returns to the app. The presenter owns all loading: HttpHelper's first-data
 * path, the recycler's next-page callback and the swipe refresh each end in a presenter call. The
 * presenter fills the list through getAdapter and reports progress through the onLoad callbacks.
 * Attaching registers the presenter, starts the first load and clears HeartAndPermManager;
 * detaching unregisters the presenter. A one-second guard stops the home button from firing twice
 * in quick succession.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.recyclerview.ItemClickRecyclerView;
import com.zalrezo.core.widget.recyclerview.LoadRecyclerView;
import com.zalrezo.core.widget.recyclerview.inf.INextLoadCallBack;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.model.manager.HeartAndPermManager;
import com.zalrezo.gundam.fengwoscript.presenter.ScriptListPresenter;
import com.zalrezo.gundam.fengwoscript.ui.adapter.ScriptRecyclerAdapter;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopViewHelp;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptListView;
import com.zalrezo.gundam.fengwoscript.ui.local.FwScriptLocalLoadHelper;
import com.zalrezo.gundam.fengwoscript.ui.local.LocalDefaultSwipeRefreshLayout;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

import de.greenrobot.event.EventBus;

public class ScriptListView extends BaseView implements IScriptListView, View.OnClickListener {
    private LoadRecyclerView mRecyclerView;
    private LocalDefaultSwipeRefreshLayout mSrfly;
    private HttpHelper mHttpHelper;
    private ScriptListPresenter mPresenter;
    private ScriptRecyclerAdapter adapter;
    private ScriptTopViewHelp mTopViewHelp;

    //防止短时间内重复点击返回首页
    private boolean isClick = true;
    /**
     * Created on the thread that builds the view, so handleMessage runs there; any message
     * re-enables the home button, and only onClick sends one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isClick = true;
            super.handleMessage(msg);
        }
    };

    public ScriptListView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Inflated directly into this view, so the findViewById calls below search the new layout.
        LayoutInflater.from(getContext()).inflate(R.layout.float_script_list, this);
        mSrfly = (LocalDefaultSwipeRefreshLayout) findViewById(R.id.swrf_ly);
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler_view_list);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mSrfly.setChildView(mRecyclerView);
        View view = findViewById(R.id.script_top_view);
        mTopViewHelp = new ScriptTopViewHelp(view);
        // This view is the top bar's click listener, so its home button arrives in onClick.
        mTopViewHelp.setData(getContext(), this);
    }

    @Override
    public void initData() {
        // The local load helper covers the refresh layout; a tap on its go_feedback_tv posts a
        // ScriptFuncCallBack with code 2 and a new feedback page, and any other tap on its views
        // retries through firstdata.
        mHttpHelper = new HttpHelper(new FwScriptLocalLoadHelper(getContext(), mSrfly, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.go_feedback_tv) {
                    EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptFeedBackView(getContext())));
                } else {
                    mHttpHelper.firstdata();
                }
            }
        }), new ILoadData() {
            @Override
            public void loadData(int page) {
                // The page number is ignored; the first load, a retry and each next page all call
                // the same presenter.load.
                mPresenter.load();
            }
        });
        mPresenter = new ScriptListPresenter(this);
    }

    @Override
    public void initListener() {
        mRecyclerView.setOnItemClick(new ItemClickRecyclerView.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the position reaches the presenter.
                mPresenter.itemOnClick(position);
            }
        });
        mRecyclerView.preparaLoad(new INextLoadCallBack() {
            @Override
            public void loadNextPage() {
                // Next pages use presenter.load, while pull-to-refresh below uses refreshLoad
                // instead.
                mPresenter.load();
            }
        }, 10);
        mSrfly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshLoad();
            }
        });
    }

    @Override
    public IAdapterHelp getAdapter() {
        // Built on first request and attached to the recycler at that moment, so the presenter
        // always fills the one instance that is on screen.
        if (adapter == null) {
            adapter = new ScriptRecyclerAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
        }
        return adapter;
    }

    @Override
    public ILoadViewState getIILoadViewState() {
        // The refresh layout also serves as the list's load-state view.
        return mSrfly;
    }

    @Override
    public void firdata() {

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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.register();
        mHttpHelper.firstdata();
        // Runs each time a list page is attached, for example after the info page's back entry
        // posts a new ScriptListView.
        HeartAndPermManager.getInstance().clear();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unregister();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_home_tv) {
            // Example: two taps 300 ms apart run homeResut only once, because the flag is restored
            // only by the handler message sent 1000 ms after the first tap.
            if (isClick) {
                isClick = false;
                CurrOpenAppManager.getInstance().homeResut();
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }
}
