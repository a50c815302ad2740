/*
 * Shows one post in a list. initData builds a GET URL from the intent's post id, its show type and
 * the logged-in user id. It sends the request through ActivityHttpHelper, with this activity as
 * listener, and parses the reply into a ResultForPageWrapper of TwitterInfo. On success the single
 * post is wrapped in a one-item list for the TwitterAdapter made in initView, so initView must
 * have run before the reply arrives. A non-success code or a missing post shows the server message
 * instead, and a network error shows a generic failure toast.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.TwitterAdapter;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's page (TwitterContentV5): the post shown as its row, with author, script, topic, follow,
 * likes and comments.
 */
public class TwitterContentActivity extends BaseLocalActionbarActivity implements IUIDataListener {
    /**
     * Intent extra keys read by initData; a missing id or show type falls back to 0.
     */
    public static final String KEY_TWITTER_ID = "twitter_id";
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_IS_COMMENT = "is_comment";
    private RecyclerView mRecyclerView;
    private TwitterAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_content_activity);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.search_twitter_content_title), null);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.tca_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TwitterAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        try {
            // The parameters go straight after the endpoint constant, so the constant supplies the
            // separator; for post 123 and show type 0 the tail reads
            // "TwitterID=123&ShowType=0&UserID=" plus the uid.
            String url = HttpConstants.API_TWITTERCONTENTV5 + "TwitterID=" + getIntent().getLongExtra(KEY_TWITTER_ID, 0)
                    + "&ShowType=" + getIntent().getIntExtra(KEY_SHOW_TYPE, 0)
                    + "&UserID=" + LoginManager.getInstance().getUid();
            new ActivityHttpHelper(this, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build the wrapper with its typed page data.
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TwitterInfo[]>>() {});
                }
            }).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // An exception while building or sending the request is only logged, so the list stays
            // empty and no message appears.
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void uiDataSuccess(Object object) {
        @SuppressWarnings("unchecked")
        ResultForPageWrapper<TwitterInfo[]> wrapper = (ResultForPageWrapper<TwitterInfo[]>) object;
        // Only code 1 with a post present counts as success; any other reply shows the server's
        // own message as a toast and leaves the list untouched.
        if (wrapper.getCode() != 1 || wrapper.getData().getTwitterInfo() == null) {
            ToastUtil.showToast(this, wrapper.getMsg());
            return;
        }
        List<TwitterInfo> list = new ArrayList<TwitterInfo>();
        // This reply carries a single post rather than a page of rows, so the adapter is given a
        // one-element list.
        list.add(wrapper.getData().getTwitterInfo());
        mAdapter.notifyDataSetChanged(list);
    }

    @Override
    public void uiDataError(VolleyError error) {
        // Every Volley failure (timeout, no connection, HTTP error) gets the same generic message.
        ToastUtil.showToast(this, getString(R.string.network_connect_failure));
    }
}
