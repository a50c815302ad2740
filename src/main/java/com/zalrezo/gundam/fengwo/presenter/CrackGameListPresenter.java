/*
 * Presents a paged list of games, fetched through CrackGamesModel, in an IRecyclerLoadView.
 * refreshLoad requests page 1. load requests the page after the last one received, and makes no
 * request once the server has marked the last page. mListener adds each page's items to mInfos,
 * starting a new list when page 1 arrives, pushes them to the adapter and stores the page info
 * that decides the next load. Both the success and the error path end in
 * LoadViewResultHelper.loadFinsh, which gets the view's load state and the last-page flag.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.gundam.fengwo.model.CrackGamesModel;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.wight.base.model.inf.IHttpPageModel;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrackGameListPresenter implements IHttpPresenter {
    /**
     * Items gathered across pages; a list is only created when page 1 arrives, so it is null
     * before that.
     */
    private List<CrackGameInfo> mInfos;
    private IHttpPageModel model;
    /**
     * Page info from the last successful response; null until one arrives, which makes getPage
     * return 1.
     */
    private PageInfo mPageInfo;
    private IRecyclerLoadView mView;
    public CrackGameListPresenter(IRecyclerLoadView iRecyclerLoadView) {
        mView = iRecyclerLoadView;
        model = new CrackGamesModel();
    }

    private IUIDataListener mListener = new IUIDataListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void uiDataSuccess(Object object) {
            // These stay null unless parsing gets that far, so loadFinsh in finally receives null
            // data on any failure.
            List<CrackGameInfo> gamesList = null;
            PageInfo info = null;
            IAdapterHelp adapter = null;
            try {
                ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) object;
                adapter = mView.getAdapter();
                // The code is checked before parsing, so a failure without data still shows the
                // server's message. Returning here still runs the finally block.
                if (wrapper.getCode() != 1) {
                    MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                    return;
                }
                ResultForPageWrapperInfo<CrackGameInfo> rDataInfo = (ResultForPageWrapperInfo<CrackGameInfo>) wrapper.getData();
                //最大游戏时间
                SharepreferenceUtils.setSharedPreferencesToString("crack_game_max_time", rDataInfo.getNotices().MaxGameTime);
                // The page's array is wrapped as a fixed-size list and then copied into mInfos.
                gamesList = Arrays.asList((CrackGameInfo[]) wrapper.getData().getRdata());// 本次获取的游戏数据
                info = rDataInfo.getPages();
                // Page 1 starts a new list, so a refresh replaces the older pages instead of
                // adding to them.
                if (rDataInfo.getPages().getCurrentPage() == 1) {
                    mInfos = new ArrayList<CrackGameInfo>();
                }
                mInfos.addAll(gamesList);

                adapter.notifyDataSetChanged(mInfos);

                mPageInfo = info;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stays 0, not the last page, when no page info was parsed.
                int lastPage = 0;
                if (info != null) {
                    lastPage = info.getIsLastPage();
                }
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), gamesList,
                        lastPage, adapter, mView.getIILoadViewState(), mView);
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            // A failed request reports null data and reuses the last-page flag of the last
            // successful page.
            IAdapterHelp adapter = mView.getAdapter();
            int lastPage = 0;
            if (mPageInfo != null) {
                lastPage = mPageInfo.getIsLastPage();
            }
            LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null,
                    lastPage, adapter,
                    mView.getIILoadViewState(), mView);
        }
    };
    @Override
    public void load() {
        // Page 0 means the last page has been reached, so no request is sent.
        int page = getPage(mPageInfo);
        if (page != 0) {
            model.loadData(page, mListener);
        }
    }

    @Override
    public void refreshLoad() {
        model.loadData(1, mListener);
    }

    /**
     * Example: after page 3 with isLastPage 0 this returns 4; with isLastPage 1 it returns 0; with
     * no info yet it returns 1.
     */
    public int getPage(PageInfo info) {
        if (info != null) {
            if (info.getIsLastPage() == 1) {
                return 0;
            }
            return info.getCurrentPage() + 1;

        } else {
            return 1;
        }
    }
}
