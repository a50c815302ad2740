/*
 * Loads the current topic's scripts page by page over HTTP and hands them to the list view. load
 * and refreshLoad both go through loadData. The reply is parsed by mJson into a paged wrapper and
 * delivered to mListener, which either replaces or extends mInfos, stores the paging in mPageInfo
 * and reports the end-of-list state to the view. mPageInfo decides which page load asks for next.
 * The listener drops every reply while isRegister is false, so register must be called before
 * results are accepted. itemOnClick reads mInfos to open the chosen script's detail view through
 * the event bus.
 */
package com.zalrezo.gundam.fengwoscript.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.fengwoscript.ui.ScriptInfoView;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptListView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 浮窗脚本列表：当前话题的脚本（GetScriptListV1），分页；点击进入脚本详情
 */
public class ScriptListPresenter implements IHttpPresenter, IBasePresenter {
    private IScriptListView mView;
    private List<SZScriptInfo> mInfos = new ArrayList<SZScriptInfo>();
    private PageInfo mPageInfo;
    private ActivityHttpHelper mActivityHttpHelper;
    /** 页面挂在窗口上时才把结果交给页面 */
    private boolean isRegister;

    public ScriptListPresenter(IScriptListView view) {
        mView = view;
    }

    @Override
    public void load() {
        // getPage turns the last reply's paging into the next page number. With no reply yet it
        // gives 1, on a last page it gives 0, and otherwise it gives the current page plus one;
        // for example, page 3 that is not last gives 4.
        int page = getPage(mPageInfo);
        // 0：已是最后一页
        if (page != 0) {
            loadData(page);
        }
    }

    @Override
    public void refreshLoad() {
        // Always asks for page 1. The success handler starts a new list when the reply reports
        // page 1 or has no paging.
        loadData(1);
    }

    private int getPage(PageInfo info) {
        if (info == null) {
            return 1;
        }
        if (info.getIsLastPage() == 1) {
            return 0;
        }
        return info.getCurrentPage() + 1;
    }

    private void loadData(int page) {
        TopicInfo topic = CurrOpenAppManager.getInstance().getTopicInfo();
        // A missing topic is sent as TopicID=0, and the user id is read from the login manager at
        // call time.
        String url = HttpConstants.API_GET_SCRIPT_LISTV1 + "TopicID=" + (topic == null ? 0 : topic.getTopicID())
                + "&CurrentPage=" + page + "&UserID=" + LoginManager.getInstance().getUid();
        // The helper is created once and reused for later pages, bound to the shared listener and
        // parser.
        if (mActivityHttpHelper == null) {
            mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
        }
        try {
            mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while sending goes down the same error path as a network error, so the
            // loading state still finishes.
            mListener.uiDataError(new VolleyError(e));
        }
    }

    public void itemOnClick(int position) {
        // Out-of-range positions are ignored, for example a click that arrives after the list was
        // replaced by a shorter one.
        if (position < 0 || position >= mInfos.size()) {
            return;
        }
        SZScriptInfo info = mInfos.get(position);
        // The chosen script is stored as the current one before the detail view is posted, so code
        // that reads the current script sees this one.
        CurrOpenAppManager.getInstance().setSZScriptInfo(info);
        EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptInfoView(mView.getContext(), info)));
    }

    @Override
    public void register() {
        isRegister = true;
        // 页面每次挂上都从第一页重新加载（随后 firstdata 调用 load）
        mPageInfo = null;
    }

    @Override
    public void unregister() {
        isRegister = false;
    }

    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            // The type token makes the parser build a paged wrapper whose data holds an array of
            // scripts.
            return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<SZScriptInfo[]>>() {
            });
        }
    };

    private IUIDataListener mListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            // Replies that arrive after unregister are dropped without touching the view or the
            // loading state.
            if (!isRegister) {
                return;
            }
            List<SZScriptInfo> list = null;
            PageInfo info = null;
            try {
                ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) object;
                // A code other than 1 shows the server message and returns, but the finally block
                // still runs with a null list.
                if (wrapper.getCode() != 1) {
                    MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                    return;
                }
                SZScriptInfo[] rdata = (SZScriptInfo[]) wrapper.getData().getRdata();
                // Arrays.asList gives a fixed-size view, but it is only copied into mInfos through
                // addAll, so mInfos stays growable.
                list = rdata == null ? new ArrayList<SZScriptInfo>() : Arrays.asList(rdata);
                info = wrapper.getData().getPages();
                // Page 1 or missing paging starts a fresh list, and later pages append; for
                // example, page 2's items follow page 1's.
                if (info == null || info.getCurrentPage() <= 1) {
                    mInfos = new ArrayList<SZScriptInfo>();
                }
                mInfos.addAll(list);
                mView.getAdapter().notifyDataSetChanged(mInfos);
                mPageInfo = info;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on a server error code and on a parse failure alike. Missing
                // page info is reported as 0, which means not the last page.
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list,
                        info == null ? 0 : info.getIsLastPage(), mView.getAdapter(), mView.getIILoadViewState(), mView);
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            if (!isRegister) {
                return;
            }
            // Uses the paging from the last good reply, so a failed request keeps the earlier
            // end-of-list state.
            LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null,
                    mPageInfo == null ? 0 : mPageInfo.getIsLastPage(), mView.getAdapter(), mView.getIILoadViewState(), mView);
        }
    };
}
