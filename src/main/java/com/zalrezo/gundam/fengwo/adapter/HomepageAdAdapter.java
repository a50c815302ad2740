/*
 * Pages through home advertisement images in a pager, one AdResultInfoItem per page.
 * instantiateItem inflates a page, loads the ad image with a default drawable, adds the page to
 * the container and returns the page view itself as its key. isViewFromObject and destroyItem rely
 * on that key. A tap first logs analytics for popup ads, then opens a screen chosen by the ad's
 * target type and its browser flag.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.enums.AdTypeEnum;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.List;

/**
 * <p>
 * 首页广告adapter
 */
public class HomepageAdAdapter extends PagerAdapter {
    private List<AdResultInfoItem> mAdInfoList;
    private Context mContext;

    public HomepageAdAdapter(List<AdResultInfoItem> adInfoList, Context context) {
        mAdInfoList = adInfoList;
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = LayoutInflater.from(mContext).inflate(R.layout.view_homepage_ad_layout,
                container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.vhal_iv);

        // The caller's list is used directly, so changes to it need notifyDataSetChanged before
        // the pager asks for pages again.
        final AdResultInfoItem adResultInfoItem = mAdInfoList.get(position);

        GlideManager.glide(mContext, imageView, adResultInfoItem.getAdImg(), R.drawable.game_image_default_9);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShowAd(adResultInfoItem);
            }
        });

        container.addView(imageLayout);

        return imageLayout;
    }

    @Override
    public int getCount() {
        return mAdInfoList.size();
    }

    /**
     * True only for the page view that instantiateItem returned.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void toShowAd(AdResultInfoItem mAdResultInfoaItem) {
        new ActivityHttpHelper(
                new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object obj) {

                    }

                    @Override
                    public void uiDataError(VolleyError error) {

                    }
                }, new IAnalysisJson() {
            @Override
            public Object getData(String jsonString) {
                return jsonString;
            }
        });
        String path = mAdResultInfoaItem.getAdUrl();

        int typeType = mAdResultInfoaItem.getAdObject();

        // Only the act-topic branch below uses this.
        TopicsInfo tInfo = new TopicsInfo();
        tInfo.setFromWhere(2);
        tInfo.setUrl(mAdResultInfoaItem.getAdUrl());
        tInfo.setSTitle(mAdResultInfoaItem.getAdName());
        tInfo.setSTID(mAdResultInfoaItem.getSTID());
        // Logging comes before routing, so it runs for every tap, including ads that match no
        // branch.
        statisticsAdMethod(mAdResultInfoaItem);
        // Topic template and topic act ads open only when the browser flag is not 1. Red packet
        // ads always log an event and open their screen.
        if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
            if (mAdResultInfoaItem.getIfBrower() != 1) {
                IntentUtil.toStidPage(mContext, mAdResultInfoaItem.getSTID(),
                        2);
            }
        } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
            if (mAdResultInfoaItem.getIfBrower() != 1) {
                IntentUtil.toActTopic(tInfo, mContext, 2);
            }
        } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
            UMManager.getInstance().onEvent(mContext, "WXRedPacketDoorClick");
            IntentUtil.toActivity(mContext, 2);
        } else if (typeType != MyValues.getInstance().AD_TO_COC_PACKET && path != null
                && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))) {
            // This branch is reached only for an ad that matches none of the types above, is not a
            // COC packet, and has a trimmed URL starting with http or HTTP, which also covers
            // https. A mixed-case prefix such as Http matches neither, and the tap then does
            // nothing. A flag of 1 opens the untrimmed path in an outside browser; any other value
            // passes the whole item to toTemporary.
            if (mAdResultInfoaItem.getIfBrower() == 1) {
                IntentUtil.toOutOfBrowser(mContext, path);
            } else {
                IntentUtil.toTemporary(mContext, mAdResultInfoaItem,
                        2);
            }
        }
    }

    /**
     * Logs an event only for popup ads and picks the event name by the ad's page. The page and
     * type ints are each compared with AdTypeEnum's value for a string resource. Other ads are not
     * logged.
     */
    private void statisticsAdMethod(AdResultInfoItem mAdResultInfoItem) {//统计广告
        if (AdTypeEnum.getIntValue(mContext.getString(R.string.foot_indext_tx)) == mAdResultInfoItem.getAdPage()
                && AdTypeEnum.getIntValue(mContext.getString(R.string.popup)) == mAdResultInfoItem.getAdType()) {
            UMManager.getInstance().onEvent(mContext, "TanChuangGuangGaoTongJi");
        } else if (AdTypeEnum.getIntValue(mContext.getString(R.string.find_page)) == mAdResultInfoItem.getAdPage()
                && AdTypeEnum.getIntValue(mContext.getString(R.string.popup)) == mAdResultInfoItem.getAdType()) {
            UMManager.getInstance().onEvent(mContext, "TanChuangGuangGaoSearchTongJi");
        } else if (AdTypeEnum.getIntValue(mContext.getString(R.string.topic_page)) == mAdResultInfoItem.getAdPage()
                && AdTypeEnum.getIntValue(mContext.getString(R.string.popup)) == mAdResultInfoItem.getAdType()) {
            UMManager.getInstance().onEvent(mContext, "TanChuangGuangGaoTopicTongJi");
        }
    }
}
