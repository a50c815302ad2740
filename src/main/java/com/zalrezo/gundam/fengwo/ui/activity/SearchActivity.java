/*
 * Runs a search screen: a text field, a grid of hot keywords, a last-search entry, and a paged
 * result list whose header holds views for matching topics and users. Typing, the search key and
 * the last-search entry send queries to SearchPresenter. Taps on hot keywords, headers and result
 * items are passed to it by position. The presenter drives the screen back through the ISearchView
 * methods, fetching adapters, swapping header views and reporting load states, which are forwarded
 * to the HttpHelper. Scrolling or touching the list hides the keyboard.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.recyclerview.LoadRecyclerView;
import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.core.widget.recyclerview.inf.INextLoadCallBack;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.adapter.SearchHotWorldAdapter;
import com.zalrezo.gundam.fengwo.adapter.TwitterAdapter;
import com.zalrezo.gundam.fengwo.presenter.SearchPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.ISearchView;
import com.zalrezo.gundam.fengwo.ui.view.searchview.SearchKeyPeopleView;
import com.zalrezo.gundam.fengwo.ui.view.searchview.SearchKeyTopicsView;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;
import com.zalrezo.util.ScreenUtil;
import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.loadstate.helper.HttpHelper;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseLocalActionbarActivity implements ISearchView,
        View.OnClickListener, TextWatcher, EditText.OnKeyListener, View.OnTouchListener {
    private LoadRecyclerView mRecyclerView;
    private SearchPresenter mPresenter;

    private EditText mKeyEt;
    private TextView mHistoryTv;
    private View mHotKeyLy;
    private LinearLayout mHistory;
    private ImageView mKeyClearIv;
    private View mCancelTv;
    private HttpHelper mHttpHelper;
    private LinearLayout mHeadView;
    private CYJHRecyclerAdapter mAdapter;
    private SearchHotWorldAdapter mHotKeyAdapter;
    private View.OnClickListener mClick;
    private View.OnClickListener mUserInfoHeadClick;
    private View.OnClickListener mTopicHeadClick;
    private GridView mHotKeyView;

    /**
     * Hides the keyboard as soon as the list leaves the idle state, while dragging or settling.
     * onDestroy removes this listener again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                Util.keyboardHide(SearchActivity.this, mKeyEt);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view_activity);
        try {
            // Below KitKat the framework action bar is hidden. getActionBar can return null when
            // the theme has none, and the catch keeps that NullPointerException from ending
            // onCreate.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ActionBar actionBar = getActionBar();
                actionBar.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mPresenter is assigned only in initData, so this call needs initData to have run by this point.
        mPresenter.loadHotKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRecyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initView() {
        mRecyclerView = (LoadRecyclerView) findViewById(R.id.recycler_view_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setOnTouchListener(this);
        mHotKeyView = (GridView) findViewById(R.id.gv_my_search_history);
        mHotKeyLy = findViewById(R.id.llay_search_history);
        mHistoryTv = (TextView) findViewById(R.id.tv_search_last);
        mHistory = (LinearLayout) findViewById(R.id.llay_last_search);
        mKeyEt = (EditText) findViewById(R.id.search_key_fuzzy_et);
        mKeyClearIv = (ImageView) findViewById(R.id.search_key_clear_iv);
        mCancelTv = findViewById(R.id.search_cancel_tv);
        // mHeadView is a holder for the topic and user header views. addHeadView fills it and
        // clearHeadView empties it.
        mHeadView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.linearlayout, null);
    }

    @Override
    public void initData() {
        mPresenter = new SearchPresenter(this);
        mPresenter.initData();
        // The empty state comes from getEmptyView, so a search with no results shows the
        // search-empty view. The ILoadData callback ignores the page number and simply asks the
        // presenter to load.
        mHttpHelper = new HttpHelper(new LocalLoadHelper(this, mRecyclerView, null, getEmptyView(), null, null),
                new ILoadData() {
                    @Override
                    public void loadData(int page) {
                        mPresenter.load();
                    }
                });
        // Each of the three listeners unboxes an Integer position from the clicked view's tag. A
        // view without an int tag fails on the cast, so the adapters and header views that receive
        // these listeners must set one.
        mClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mPresenter.onClickHotKey(position);
            }
        };
        mTopicHeadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mPresenter.onClickTopicHead(position);
            }
        };
        mUserInfoHeadClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                mPresenter.onClickUserHead(position);
            }
        };
    }

    @Override
    public void initListener() {
        mKeyEt.addTextChangedListener(this);
        mKeyEt.setOnKeyListener(this);
        mKeyClearIv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mHistory.setOnClickListener(this);
        // Paging uses mPresenter.load(), the same loader as the HttpHelper callback, so the first page and
        // later pages come from one source.
        mRecyclerView.preparaLoad(new INextLoadCallBack() {
            @Override
            public void loadNextPage() {
                mPresenter.load();
            }
        }, 5);
    }

    @Override
    public BasicAdapter getHotKeyAdapter() {
        // Created lazily on first request and bound to the grid once; later calls return the same
        // adapter.
        if (null == mHotKeyAdapter) {
            mHotKeyAdapter = new SearchHotWorldAdapter(this, mClick);
            mHotKeyView.setAdapter(mHotKeyAdapter);
        }
        return mHotKeyAdapter;
    }

    @Override
    public View getTopicInfoHeadView() {
        return new SearchKeyTopicsView(this, mTopicHeadClick);
    }

    @Override
    public View getUserInfoHeadView() {
        return new SearchKeyPeopleView(this, mUserInfoHeadClick);
    }

    @Override
    public View getAuthorSendGameHeadView() {
        // This screen has no such header and returns null.
        return null;
    }

    @Override
    public void clearHeadView() {
        mHeadView.removeAllViews();
    }

    @Override
    public void addHeadView(View view) {
        // Each header view gets the full screen width and wraps its height. The holder is then
        // handed to the list as its header.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getCurrentScreenWidth1(BaseApplication.getInstance()), LinearLayout.LayoutParams.WRAP_CONTENT);
        mHeadView.addView(view, layoutParams);
        mRecyclerView.addHeaderView(mHeadView);
    }

    @Override
    public EditText getInputEt() {
        return mKeyEt;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public TextView getHistoryTextView() {
        return mHistoryTv;
    }

    @Override
    public View getHistory() {
        return mHistory;
    }

    @Override
    public void clearAdapter() {
        // The next getAdapter call then builds a new TwitterAdapter and sets it on the list in
        // place of the old one.
        mAdapter = null;
    }

    @Override
    public IAdapterHelp getAdapter() {
        if (mAdapter == null) {
            mAdapter = new TwitterAdapter(this, new CYJHRecyclerAdapter.IOnItemCilick() {
                @Override
                public void onItemClick(View v, int position) {
                    mPresenter.onItemClick(position);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }
        return mAdapter;
    }

    @Override
    public ILoadViewState getIILoadViewState() {
        // The list itself serves as the load-state view.
        return mRecyclerView;
    }

    @Override
    public void firdata() {

    }

    @Override
    public void onLoadStart() {
        // These four state callbacks only forward to mHttpHelper, so they need initData to have
        // created it.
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
    public void onClick(View v) {
        // Views are compared by id, not by reference, so the three views need distinct ids for
        // every branch to be reachable.
        if (v.getId() == mCancelTv.getId()) {
            finish();
        } else if (v.getId() == mHistory.getId()) {
            mPresenter.searchByHot(mHistoryTv.getText().toString());
        } else if (v.getId() == mKeyClearIv.getId()) {
            // Clearing the text fires afterTextChanged with an empty key, which brings back the
            // hot keyword panel.
            mKeyEt.setText("");
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the search key's press starts a search, using the trimmed text. Returning false
        // lets the key event continue to the default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.loadSearchKey(mKeyEt.getText().toString().trim());
            Util.keyboardHide(SearchActivity.this);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the keyboard only on down and move. Returning false leaves the event to the list's
        // own scrolling and clicks.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) Util.keyboardHide(SearchActivity.this, mKeyEt);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A blank key such as three spaces trims to "". That hides the clear icon, shows the hot
        // keywords and puts the list into the loading state without querying. Any other text runs
        // a search on every change.
        String key = s.toString().trim();
        if (key.equals("")) {
            mKeyClearIv.setVisibility(View.GONE);
            mHotKeyLy.setVisibility(View.VISIBLE);
            mHttpHelper.onLoadStart();
        } else {
            mKeyClearIv.setVisibility(View.VISIBLE);
            mHotKeyLy.setVisibility(View.GONE);
            this.mPresenter.loadSearchKey(key);
        }
    }

    public View getEmptyView() {
        View mNoFind = LoadstatueViewFactory.getLoadSearchEmpty(this, mRecyclerView, null);
        // Touching the empty view also hides the keyboard, through onTouch.
        mNoFind.setOnTouchListener(this);
        return mNoFind;
    }

}
