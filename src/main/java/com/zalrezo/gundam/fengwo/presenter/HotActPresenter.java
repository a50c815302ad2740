package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.view.ActNoticeHeadView;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hot activities (specials), paged (API_GETSTLIST). The reply's newest special time is kept as
 * "GetSTListNotice", which the home shortcut row sends to learn whether there is something new.
 */
public class HotActPresenter implements IHttpPresenter {
    private final IRecyclerLoadView mView;
    private final ActNoticeHeadView mHeadView;
    private final ActivityHttpHelper mHttpHelper;
    private List<TopicsInfo> mInfos = new ArrayList<TopicsInfo>();
    private PageInfo mPageInfo;
    private String mMaxSTTime;

    public HotActPresenter(IRecyclerLoadView view, ActNoticeHeadView headView) {
        mView = view;
        mHeadView = headView;
        mHttpHelper = new ActivityHttpHelper(mListener, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                try {
                    JsonObject notices = new JsonParser().parse(json).getAsJsonObject()
                            .getAsJsonObject("Data").getAsJsonObject("notices");
                    mMaxSTTime = notices.get("MaxSTTime").getAsString();
                } catch (Exception e) {
                    mMaxSTTime = null;
                }
                return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TopicsInfo[]>>() {
                });
            }
        });
    }

    private IUIDataListener mListener = new IUIDataListener() {
        @Override
        @SuppressWarnings("unchecked")
        public void uiDataSuccess(Object object) {
            List<TopicsInfo> list = null;
            PageInfo info = null;
            IAdapterHelp adapter = mView.getAdapter();
            try {
                ResultForPageWrapper<?> wrapper = (ResultForPageWrapper<?>) object;
                if (wrapper.getCode() != 1) {
                    MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
                    return;
                }
                ResultForPageWrapperInfo<?> data = wrapper.getData();
                list = Arrays.asList((TopicsInfo[]) data.getRdata());
                info = data.getPages();
                if (mMaxSTTime != null) {
                    SharepreferenceUtils.setSharedPreferencesToString("GetSTListNotice", mMaxSTTime);
                }
                if (info.getCurrentPage() == 1) {
                    mInfos = new ArrayList<TopicsInfo>();
                }
                mInfos.addAll(list);
                adapter.notifyDataSetChanged(mInfos);
                mPageInfo = info;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list,
                        info == null ? 0 : info.getIsLastPage(), adapter, mView.getIILoadViewState(), mView);
            }
        }

        @Override
        public void uiDataError(VolleyError error) {
            LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null,
                    mPageInfo == null ? 0 : mPageInfo.getIsLastPage(), mView.getAdapter(),
                    mView.getIILoadViewState(), mView);
        }
    };

    private void loadPage(int page) {
        try {
            PageRequestInfo requestInfo = new PageRequestInfo();
            requestInfo.setCurrentPage(page);
            mHttpHelper.sendGetRequest(this, HttpConstants.API_GETSTLIST + requestInfo.toPrames(),
                    MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        // After the last page nothing more is asked for.
        if (mPageInfo == null) {
            loadPage(1);
        } else if (mPageInfo.getIsLastPage() != 1) {
            loadPage(mPageInfo.getCurrentPage() + 1);
        }
    }

    @Override
    public void refreshLoad() {
        if (mHeadView != null) {
            mHeadView.init();
        }
        loadPage(1);
    }
}
