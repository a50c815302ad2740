/*
 * Header view that loads the ad list for page 2 and shows each ad as a notice row. The first call
 * to init inflates the layout, builds the adapter and an ActivityHttpHelper with an inline
 * listener and parser. Every call, the first included, then sends the GET request. A successful
 * reply is turned into TopicsInfo rows by toNotice. The adapter is refreshed and the view is shown
 * only when there is at least one row. It stays hidden until then, and errors are only logged.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.adapter.ActNoticeHeadAdapter;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices above the hot-activities list: the ads of the hot-activities page (AdList, AdPage 2), one row
 * each (tag + text); a row opens what its ad points to.
 */
public class ActNoticeHeadView extends LinearLayout {
    /** The ad page of the hot-activities screen. */
    public static final int AD_PAGE_HOT_ACT = 2;

    private RecyclerView mRecyclerView;
    private ActNoticeHeadAdapter mAdapter;
    /**
     * One helper is built on the first init and reused on later calls, so each reload sends with
     * the same listener and parser.
     */
    private ActivityHttpHelper mHttpHelper;

    public ActNoticeHeadView(Context context) {
        super(context);
    }

    /** Builds the rows on the first call, then (re)loads the notices. */
    public void init() {
        // A null adapter marks the first call; later calls skip the setup and only reload.
        if (mAdapter == null) {
            setOrientation(VERTICAL);
            // RecyclerView layout params, so this view can sit as an item inside a RecyclerView.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(getContext()).inflate(R.layout.act_notice_head_layout, this);
            mRecyclerView = (RecyclerView) findViewById(R.id.anh_recyclerview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mAdapter = new ActNoticeHeadAdapter(getContext(), null);
            mRecyclerView.setAdapter(mAdapter);
            // Hidden until a reply brings at least one ad.
            setVisibility(GONE);
            mHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void uiDataSuccess(Object object) {
                    ResultWrapper<List<AdResultInfoItem>> wrapper = (ResultWrapper<List<AdResultInfoItem>>) object;
                    // On a non-1 code or missing data nothing changes: earlier rows stay, and
                    // visibility stays as it was.
                    if (wrapper != null && wrapper.getCode() == 1 && wrapper.getData() != null) {
                        List<TopicsInfo> notices = new ArrayList<TopicsInfo>();
                        for (AdResultInfoItem ad : wrapper.getData()) {
                            notices.add(toNotice(ad));
                        }
                        mAdapter.refreshData(notices);
                        // An empty ad list hides the header; three ads give three rows and show
                        // it.
                        setVisibility(notices.isEmpty() ? GONE : VISIBLE);
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    error.printStackTrace();
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<List<AdResultInfoItem>>>() {
                    });
                }
            });
        }
        try {
            // The request URL is the ad-list endpoint followed by "AdPage=2".
            mHttpHelper.sendGetRequest(getContext(), HttpConstants.API_GET_AD_LIST + "AdPage=" + AD_PAGE_HOT_ACT,
                    MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each ad field the notice adapter reads into a TopicsInfo; TopicID is set as a public
     * field.
     */
    private static TopicsInfo toNotice(AdResultInfoItem ad) {
        TopicsInfo info = new TopicsInfo();
        info.setAdName(ad.getAdName());
        info.setAdAddUrl(ad.getAdUrl());
        info.setAdImgUrl(ad.getAdImg());
        info.setAdObject(ad.getAdObject());
        info.setSTID(ad.getSTID());
        info.TopicID = ad.getTopicId();
        info.setIfBrower(ad.getIfBrower());
        info.setAdTag(ad.getAdTag());
        // The adapter puts the '#' in front of the colour.
        String color = ad.getTagColor();
        // "#FF6600" becomes "FF6600"; a colour without a leading '#', or null, is passed through
        // unchanged.
        info.setTagColor(color != null && color.startsWith("#") ? color.substring(1) : color);
        return info;
    }
}
