/*
 * Pages through posts from a given endpoint, acting as its own presenter and HTTP listener. load
 * asks for the page after the last successful one, or page 1 at first, and refreshLoad always asks
 * for page 1. request appends BaseIndexRequestInfo's parameters to the base URL and sends them
 * through one lazily created ActivityHttpHelper. Every reply, success or failure, goes through
 * onPage, which keeps the row list and the last page info in step with the adapter and then
 * reports the load result. Subclasses can override request and feed onPage from another source.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.adapter.TwitterAdapter;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A paged list of posts (TwitterAdapter) from an endpoint taking CurrentPage and UserID
 * and answering a page of TwitterInfo. A row opens the post.
 */
public class TwitterPageListView extends DefaultRecyclerView implements IHttpPresenter, IUIDataListener {
    private String mBaseUrl;
    private long mUserID;
    private ActivityHttpHelper mHttp;
    /**
     * Rows in adapter order; the click handler indexes into this list, so it must match what the
     * adapter shows.
     */
    private List<TwitterInfo> mInfos;
    /**
     * Info of the last successful page; null until the first success, which makes load start at
     * page 1.
     */
    private PageInfo mPageInfo;

    public TwitterPageListView(Context context, String baseUrl, long userID) {
        super(context);
        this.mBaseUrl = baseUrl;
        this.mUserID = userID;
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        return this;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new TwitterAdapter(getContext(), new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                TwitterInfo info = mInfos.get(position);
                IntentUtil.toTwitterContentActivity(getContext(), info.getTwitterID(), info.getShowType(), false);
            }
        });
    }

    @Override
    public void load() {
        // If the last loaded page was 3, load asks for page 4.
        request(mPageInfo == null ? 1 : mPageInfo.getCurrentPage() + 1);
    }

    @Override
    public void refreshLoad() {
        request(1);
    }

    protected void request(int page) {
        try {
            BaseIndexRequestInfo info = new BaseIndexRequestInfo();
            info.setCurrentPage(page);
            info.setUserID(mUserID);
            // The helper is created on the first request and reused afterwards.
            if (mHttp == null) {
                mHttp = new ActivityHttpHelper(this, new IAnalysisJson() {
                    @Override
                    public Object getData(String json) {
                        return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TwitterInfo[]>>() {});
                    }
                });
            }
            // On an exception it is only logged, and onPage is not called for that request.
            mHttp.sendGetRequest(this, mBaseUrl + info.toPrames(), MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataSuccess(Object object) {
        @SuppressWarnings("unchecked")
        ResultForPageWrapper<TwitterInfo[]> wrapper = (ResultForPageWrapper<TwitterInfo[]>) object;
        // A non-1 code shows the server message, then ends the load as a failure with no rows.
        if (wrapper.getCode() != 1) {
            MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
            onPage(null, null);
            return;
        }
        // The Rdata array is wrapped as a fixed-size list view; onPage only reads it.
        onPage(Arrays.asList(wrapper.getData().getRdata()), wrapper.getData().getPages());
    }

    /**
     * Page 1 replaces the list, later pages are appended.
     */
    protected void onPage(List<TwitterInfo> list, PageInfo pageInfo) {
        // A null list means failure: the rows and the page info stay as they were.
        if (list != null) {
            // Page 1 (a refresh) or no list yet starts a new list; page 2 after ten rows appends
            // to make twenty.
            if (pageInfo.getCurrentPage() == 1 || mInfos == null) {
                mInfos = new ArrayList<TwitterInfo>();
            }
            mInfos.addAll(list);
            getAdapter().notifyDataSetChanged(mInfos);
            // Updated only on success, so after a failed next-page request load asks for that same
            // page again.
            mPageInfo = pageInfo;
        }
        // Taken from the last successful page, or 0 before there is one.
        int isLastPage = mPageInfo == null ? 0 : mPageInfo.getIsLastPage();
        LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list, isLastPage, getAdapter(), getIILoadViewState(), this);
    }

    @Override
    public void uiDataError(VolleyError error) {
        // A network error ends the load the same way as a failure code, without a toast.
        onPage(null, null);
    }
}
