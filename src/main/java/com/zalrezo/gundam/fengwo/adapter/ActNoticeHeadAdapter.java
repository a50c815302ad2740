/*
 * Shows topic and notice items as rows, each with a tag label and a name. A tap on a row logs the
 * click and opens a destination chosen by the item's ad object type. The row's TopicsInfo is
 * stored as the item view's tag, and one shared click listener reads it back. refreshData replaces
 * the list reference and redraws every row.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.tools.collectdata.CollectDataManager;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;

import java.util.List;

public class ActNoticeHeadAdapter extends RecyclerView.Adapter<ActNoticeHeadAdapter.ViewHolder> {
    private Context context;
    private List<TopicsInfo> list;

    public ActNoticeHeadAdapter(Context context, List<TopicsInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Keeps the caller's list as given and rebinds all rows; a null list shows zero rows.
     */
    public void refreshData(List<TopicsInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ActNoticeHeadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.act_notice_head_item_layout,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TopicsInfo info = list.get(position);
        String AdTag = info.getAdTag();

        // Items with an empty tag show the default notice label.
        if (TextUtils.isEmpty(AdTag))
            holder.adTag.setText(BaseApplication.getInstance().getString(R.string.fw_notice_text));
        else
            holder.adTag.setText(AdTag);
        // The tag colour is stored without a leading '#', so "FF5722" becomes "#FF5722" before
        // parsing.
        if (!TextUtils.isEmpty(info.getTagColor()))
            holder.adTag.setBackgroundColor(Color.parseColor("#" + info.getTagColor()));
        holder.adContent.setText(info.getAdName());
        holder.itemView.setTag(list.get(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(mClick);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView adTag;
        TextView adContent;

        public ViewHolder(View itemView) {
            super(itemView);
            adTag = (TextView) itemView.findViewById(R.id.noticeTitle);
            adContent = (TextView) itemView.findViewById(R.id.noticeContent);
        }

    }

    /**
     * The type codes are checked before the URL, so an item whose type matches never opens its
     * address. For post and topic-square types, an IfBrower value of 1 means nothing is opened.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TopicsInfo item = (TopicsInfo) v.getTag();
            String path = item.getAdAddUrl();
            CollectDataManager.getInstance().requestClickHotActNote(context, item.getAdName(), item.getID() + "", "2005");
            int typeType = item.getAdObject();
            UMManager.getInstance().onEvent(context, "广告点击统计");
            if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {//跳转到帖子
                if (item.getIfBrower() != 1) {
                    IntentUtil.toStidPage(context, item.getSTID(), 2);
                }
            } else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {//跳转到话题广场
                if (item.getIfBrower() != 1) {
                    IntentUtil.toActTopic(item, context, 2);
                }
            } else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {//跳转到红包详情
                UMManager.getInstance().onEvent(context, "WXRedPacketDoorClick");
                IntentUtil.toActivity(context, 2);
            }else if (typeType == MyValues.getInstance().AD_TO_TOPIC_PACKET) {//跳转到话题搜索结果
                SearchKeyInfo info = new SearchKeyInfo();
                info.setTopicID(item.TopicID);
                info.setTopicName(item.getAdName());
                IntentUtil.toSearchForTopicResultActivity(context, info.getTopicID(), 2);
            }else if (path != null && (path.trim().startsWith("http") || path.trim().startsWith("HTTP"))) {//跳转到外部浏览器或者内部网页
                if (item.getIfBrower() == 1) {
                    IntentUtil.toOutOfBrowser(context, path);
                } else {
                    AdResultInfoItem infoItem = new AdResultInfoItem();
                    infoItem.setAdUrl(path);
                    infoItem.setAdName(item.getAdName());
                    IntentUtil.toTemporary(context, infoItem, 2);
                }
            }
        }
    };

}
