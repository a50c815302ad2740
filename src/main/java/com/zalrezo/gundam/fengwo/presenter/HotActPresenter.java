/*
 * Supplies PageListPresenter with the special-list URL, the reply parsing and a hook run after a
 * page loads. parse reads Data.notices.MaxSTTime from the raw JSON into mMaxSTTime, then turns the
 * whole reply into a page of TopicsInfo. onPageLoaded saves that time to shared preferences.
 * refreshLoad resets the optional header view before the base refresh.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.fengwo.ui.view.ActNoticeHeadView;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.PageRequestInfo;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.wight.base.presenter.PageListPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

/**
 * Hot activities (specials), paged (API_GETSTLIST). The reply's newest special time is kept as
 * "GetSTListNotice", which the home shortcut row sends to learn whether there is something new.
 */
public class HotActPresenter extends PageListPresenter<TopicsInfo, IRecyclerLoadView> {
    private final ActNoticeHeadView mHeadView;
    private String mMaxSTTime;

    public HotActPresenter(IRecyclerLoadView view, ActNoticeHeadView headView) {
        super(view);
        mHeadView = headView;
    }

    @Override
    protected Object parse(String json) {
        try {
            JsonObject notices = new JsonParser().parse(json).getAsJsonObject()
                    .getAsJsonObject("Data").getAsJsonObject("notices");
            // A missing level or a non-string value throws, and the catch leaves mMaxSTTime null.
            mMaxSTTime = notices.get("MaxSTTime").getAsString();
        } catch (Exception e) {
            mMaxSTTime = null;
        }
        return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TopicsInfo[]>>() {
        });
    }

    @Override
    protected String getPageUrl(PageRequestInfo requestInfo) {
        return HttpConstants.API_GETSTLIST + requestInfo.toPrames();
    }

    @Override
    protected void onPageLoaded(PageInfo info) {
        // Null means the last reply had no time, so the stored value is left as it was rather than
        // cleared.
        if (mMaxSTTime != null) {
            SharepreferenceUtils.setSharedPreferencesToString("GetSTListNotice", mMaxSTTime);
        }
    }

    @Override
    public void refreshLoad() {
        // The header view may be null; the list still refreshes without it.
        if (mHeadView != null) {
            mHeadView.init();
        }
        super.refreshLoad();
    }
}
