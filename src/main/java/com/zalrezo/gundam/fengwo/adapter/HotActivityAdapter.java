/*
 * Binds TopicsInfo rows to a RecyclerView in which each item's getIsAd() value picks one of two
 * layouts: 0 for a topic card with title, reason and image, and 1 for a single ad image.
 * getItemViewType passes that value to onCreateView and createViewHolder, which inflate the
 * matching layout and look up only its views; onMyBindViewHolder then fills them. The bound
 * TopicsInfo is stored as a view tag so the two shared click listeners can read it back and choose
 * a destination: the external browser, an in-app page or a topic screen. Topic taps whose
 * getIfBrower() is not 1 also log an analytics event and send a statistics GET request.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.TopicSearchInfoActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.request.UserCentreRequestInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.List;

public class HotActivityAdapter extends CYJHRecyclerAdapter<TopicsInfo> {

    /**
     * The IOnItemCilick callback is handed straight to the base class; the topic and ad click
     * handling below comes from this class's own listeners.
     */
    public HotActivityAdapter(Context context, IOnItemCilick itemCilicks) {
        super(context, itemCilicks);
    }

    @Override
    public TopicsInfo getItem(int position) {
        // position must lie within the data list; both getItemViewType and onMyBindViewHolder read
        // their rows through here.
        return mData.get(position);
    }

    @Override
    public View onCreateView(ViewGroup parent, int type) {
        // Any type other than 0 or 1 leaves view as null and returns it, so getIsAd() is expected
        // to yield only 0 or 1.
        View view = null;
        switch (type) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.hot_activity_list_adapter_layout, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.ad_in_list_of_four, parent, false);
                break;
        }
        return view;
    }


    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<TopicsInfo> datas) {
        // createViewHolder builds HotActivityAdapter.ViewHolder for both types, so this cast
        // matches either layout.
        ViewHolder holder = (ViewHolder) v;
        TopicsInfo info = getItem(position);
        // Only the views looked up for this type in createViewHolder are non-null, so each case
        // touches just its own holder fields.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                holder.title.setText(info.getSTitle());
                holder.recommendReason.setText(info.getReason());

                // The row's TopicsInfo rides on the parent layout's plain tag, and hotItemClick
                // reads it back with getTag(); rebinding overwrites it, so a recycled row always
                // carries the row it was last bound with.
                holder.itemLayout.setTag(info);
                holder.itemLayout.setOnClickListener(hotItemClick);

                GlideManager.glide(mContext, holder.showImage, info.getSImg(), R.drawable.normal);
                break;

            case 1:
                GlideManager.glide(mContext, holder.adImage, info.getAdImgUrl(), R.drawable.normal);
                // The ad row uses the tag keyed by R.id.iv_ad_in_list rather than the plain tag,
                // and adImageClickListener reads it back with the same key.
                holder.adImage.setTag(R.id.iv_ad_in_list,info);
                holder.adImage.setOnClickListener(adImageClickListener);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int type) {
        HotActivityAdapter.ViewHolder holder = new HotActivityAdapter.ViewHolder(view);
        switch (type) {
            case 0:
                holder.itemLayout = (LinearLayout) view.findViewById(R.id.hot_item_parent_layout);
                holder.title = (TextView) view.findViewById(R.id.hot_item_title);
                holder.recommendReason = (TextView) view.findViewById(R.id.hot_item_recommend_reason);
                holder.showImage = (ImageView) view.findViewById(R.id.hot_item_show_image);
                break;
            case 1:
                holder.adImage = (ImageView) view.findViewById(R.id.iv_ad_in_list);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a row whose getIsAd() is 1 is reported as type 1, so it is inflated from
        // ad_in_list_of_four and only adImage is looked up and bound.
        return getItem(position).getIsAd();
    }

    /**
     * Holds views for either layout; the fields belonging to the other layout stay null for the
     * holder's lifetime.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;
        TextView title;
        TextView recommendReason;
        ImageView showImage;
        ImageView adImage;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * One listener is shared by every topic row; each tap builds a fresh ActivityHttpHelper, then
     * routes by getSType() and getIfBrower().
     */
    private View.OnClickListener hotItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both callbacks are empty, so the response to the statistics request is never acted
            // on.
            IUIDataListener mUIData =  new IUIDataListener() {

                @Override
                public void uiDataSuccess(Object obj) {

                }

                @Override
                public void uiDataError(VolleyError error) {

                }
            };

            // Returns the raw response string unchanged as the parsed result.
            IAnalysisJson mAnalysisJson = new IAnalysisJson() {
                @Override
                public Object getData(String result) {
                    return result;
                }
            };
            ActivityHttpHelper mActivityHttpHelper = new ActivityHttpHelper(mUIData, mAnalysisJson);

            // Reads the tag set in onMyBindViewHolder; only type-0 rows carry this listener, so
            // the tag is a TopicsInfo.
            TopicsInfo info = (TopicsInfo) v.getTag();
            //透传跳转
            if (info.getSType() == 3 && info.getIfBrower() == 1) {
                // sType 3 or 1 with ifBrower 1 opens the URL in the external browser, and this
                // path sends no statistics request.
                IntentUtil.toOutOfBrowser(mContext, info.getUrl());
            } else if (info.getSType() == 1 && info.getIfBrower() == 1) {
                IntentUtil.toOutOfBrowser(mContext, info.getUrl());
            } else if (info.getIfBrower() != 1) {
                // In-app routing for sType 1 and 3 goes by URL: "/redpackage" logs an event and
                // calls IntentUtil.toActivity with 2, "/pagecoc" and "/pagehszz" do nothing, and
                // any other URL goes to toActTopic.
                if (info.getSType() == 1 || info.getSType() == 3) {
                    if ("/redpackage".equals(info.getUrl())) {
                        UMManager.getInstance().onEvent(mContext, "WXRedPacketDoorClick");
                        IntentUtil.toActivity(mContext, 2);
                    } else if (!"/pagecoc".equals(info.getUrl()) && !"/pagehszz".equals(info.getUrl())) {
                        //路由
                        IntentUtil.toActTopic(info, mContext, 2);
                    }
                } else if (info.getSType() == 2 || info.getSType() == 4) {
                    //普通专题
                    Intent toActivityTopics = new Intent(mContext, TopicSearchInfoActivity.class);
                    // sType 2 or 4 opens TopicSearchInfoActivity with the topic ID under the
                    // "STID" extra; any other sType navigates nowhere but still reaches the
                    // statistics block below.
                    toActivityTopics.putExtra("STID", info.getID());
                    mContext.startActivity(toActivityTopics);
                }
                // Runs for every tap with ifBrower not 1, after any navigation has been started;
                // an exception here is printed and swallowed, so it cannot undo or block that
                // navigation.
                try {
                    UMManager.getInstance().onEvent(mContext, "专题点击");
                    UserCentreRequestInfo tjInfo = new UserCentreRequestInfo();
                    tjInfo.setUserID(LoginManager.getInstance().getUid());
                    tjInfo.setSTID(info.getID());
                    // The query string comes from tjInfo.toPrames(), built from the logged-in
                    // user's ID and the topic ID.
                    String url = "http://app.stats-host.example/api/STClick?" + tjInfo.toPrames();
                    // The listener instance is passed as the first argument, with the request
                    // timeout taken from MyValues.
                    mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
                    CLog.sysout("专题统计UTL=" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Routes ad taps by getAdObject() against the AD_TO_* constants in MyValues, tested in order;
     * only when none match does the ad URL itself decide.
     */
    private View.OnClickListener adImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ID check guards the keyed tag read, because only the ad image carries the
            // TopicsInfo under R.id.iv_ad_in_list.
            if(v.getId() == R.id.iv_ad_in_list){
                TopicsInfo info = (TopicsInfo) v.getTag(R.id.iv_ad_in_list);
                CLog.toastSysShort(mContext,info.getAdAddUrl()+"--end");
                String path = info.getAdAddUrl();
                int typeType = info.getAdObject();
                UMManager.getInstance().onEvent(mContext, "广告点击统计");

                // Topic-template and activity-topic ads navigate only when getIfBrower() is not 1;
                // with 1 they do nothing, because the browser case lives in the URL branch, which
                // these types never reach.
                if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {
                    //反馈参数考普攻专题
                    if (info.getIfBrower() != 1) {
                        IntentUtil.toStidPage(mContext, info.getSTID(), 2);
                    }
                } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {
                    //反馈参数考活动专题
                    if (info.getIfBrower() != 1) {
                        IntentUtil.toActTopic(info, mContext, 2);
                    }
                } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {
                    //红包
                    UMManager.getInstance().onEvent(mContext, "WXRedPacketDoorClick");
                    // Red-packet ads ignore ifBrower and take the same route as the "/redpackage"
                    // topic: an analytics event, then IntentUtil.toActivity with 2.
                    IntentUtil.toActivity(mContext, 2);
                } else if (path != null && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))) {
                    //反馈参数，内部浏览器URL
                    if (info.getIfBrower() == 1) {
                        // Reached only when the trimmed path starts with "http" or "HTTP" (so
                        // "Http" falls through and nothing happens); ifBrower 1 opens the
                        // untrimmed path externally, and any other value wraps the path and ad
                        // name in an AdResultInfoItem for toTemporary.
                        IntentUtil.toOutOfBrowser(mContext, path);
                    } else {
                        AdResultInfoItem infoItem = new AdResultInfoItem();
                        infoItem.setAdUrl(path);
                        infoItem.setAdName(info.getAdName());
                        IntentUtil.toTemporary(mContext, infoItem, 2);
                    }
                }
            }
        }
    };
}
