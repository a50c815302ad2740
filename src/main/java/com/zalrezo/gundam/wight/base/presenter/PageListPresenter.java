/*
 * Generic presenter that fetches a paged list over HTTP and keeps the accumulated items for a
 * recycler view. load asks for page 1 the first time and then for the page after the last one
 * received, until the server marks a page as last; refreshLoad always asks for page 1. Each reply
 * goes through the subclass's parse; the shared listener then checks the code, replaces or extends
 * the item list by page number, pushes it to the adapter, remembers the page info, and finally
 * tells the load-state helper how the load ended.
 */
package com.zalrezo.gundam.wight.base.presenter;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list loaded page by page: page 1 starts the list again, a later page is added to it, and after
 * the last page nothing more is asked for. A subclass reads the reply and names each page's URL.
 */
public abstract class PageListPresenter<T, V extends IRecyclerLoadView> implements IHttpPresenter {
    /**
     * Supplies the adapter and load-state view on every reply, so it must stay usable while
     * requests are in flight.
     */
    protected final V mView;
    private final ActivityHttpHelper mHttpHelper;
    /**
     * All items shown so far; replaced by a fresh list when page 1 arrives and appended to for
     * later pages.
     */
    private List<T> mInfos = new ArrayList<T>();
    /**
     * Info of the last page that arrived successfully; null until then, which makes load start at
     * page 1.
     */
    private PageInfo mPageInfo;

    protected PageListPresenter(V view) {
        mView = view;
        // mListener is a field initialiser, which runs before this constructor body, so it is
        // already set when passed here.
        mHttpHelper = new ActivityHttpHelper(mListener, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return parse(json);
            }
        });
    }

    /** The reply as a ResultForPageWrapper of a T[] (HttpUtil.dataSwitch). */
    protected abstract Object parse(String json);

    /** The URL of one page: the API with the request's parameters. */
    protected abstract String getPageUrl(PageRequestInfo requestInfo);

    /** A page came (before it joins the list). */
    protected void onPageLoaded(PageInfo info) {
    }

    private IUIDataListener mListener = new IUIDataListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void uiDataSuccess(Object object) {
            // list and info stay null when the code is not 1 or parsing fails, and the finally
            // block then reports no data.
            List<T> list = null;
            PageInfo info = null;
            IAdapterHelp adapter = mView.getAdapter();
            try {
                ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) object;
                if (wrapper.getCode() != 1) {
                    MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                    // Returning here still runs the finally block, so the load state ends even on
                    // a server error code.
                    return;
                }
                // The array from parse is wrapped as a fixed-size list and then copied into mInfos
                // by addAll.
                list = Arrays.asList((T[]) wrapper.getData().getRdata());
                info = wrapper.getData().getPages();
                // Called before the list changes, so a subclass sees the new page info while the
                // adapter still shows the old items.
                onPageLoaded(info);
                // Page 1, from either load or refreshLoad, discards earlier items, so a refresh
                // does not append duplicates.
                if (info.getCurrentPage() == 1) {
                    mInfos = new ArrayList<T>();
                }
                mInfos.addAll(list);
                adapter.notifyDataSetChanged(mInfos);
                // Saved only after the adapter update; if any step above throws, the next load
                // asks for the same page again.
                mPageInfo = info;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path; the last-page flag is passed as 0 when no page info came.
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list,
                        info == null ? 0 : info.getIsLastPage(), adapter, mView.getIILoadViewState(), mView);
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            // A failed request reports no items and reuses the last known page's last-page flag;
            // mPageInfo is untouched, so the next load retries the same page.
            LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null,
                    mPageInfo == null ? 0 : mPageInfo.getIsLastPage(), mView.getAdapter(),
                    mView.getIILoadViewState(), mView);
        }
    };

    private void loadPage(int page) {
        try {
            PageRequestInfo requestInfo = new PageRequestInfo();
            requestInfo.setCurrentPage(page);
            // Only the page number is set on the request info; getPageUrl turns it into the full
            // URL.
            mHttpHelper.sendGetRequest(this, getPageUrl(requestInfo), MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // A failure while building or sending is only logged, and no load-state callback runs
            // for it.
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        // After the last page nothing more is asked for.
        if (mPageInfo == null) {
            loadPage(1);
        } else if (mPageInfo.getIsLastPage() != 1) {
            // With page 3 received and isLastPage 0 the next load asks for page 4; once isLastPage
            // is 1, load does nothing.
            loadPage(mPageInfo.getCurrentPage() + 1);
        }
    }

    @Override
    public void refreshLoad() {
        // mInfos and mPageInfo are kept as they are; the old items stay until page 1's reply
        // replaces them.
        loadPage(1);
    }
}
