/*
 * Lists MessageNotificationInfo items by add time and title, and on tap opens a detail screen
 * chosen from the message's MsgType and NoticeType, passing the whole item as the "info" extra.
 * Each row stores its position as a tag on its item layout, and the one shared listener uses that
 * tag to look the message up again in getData().
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GameOrderResultActivity;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.vip.view.activity.MessageCheckActivity;
import com.zalrezo.gundam.vip.view.activity.MessageNoticeActivity;

import java.util.List;

public class MessageNotificationListAdapter extends CYJHRecyclerAdapter<MessageNotificationInfo> {


    public MessageNotificationListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.my_message_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<MessageNotificationInfo> datas) {
        final ViewHolder mhHolder = (ViewHolder) v;
        MessageNotificationInfo info = mData.get(position);
        mhHolder.AddTime.setText(info.AddTime);
        mhHolder.Title.setText(info.Title);
        // The index is reset on every bind, so after the data changes a tap reads whatever index
        // the row was last bound with.
        mhHolder.linearLayout.setTag(position);
        mhHolder.linearLayout.setOnClickListener(mClick);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.AddTime = (TextView) view.findViewById(R.id.my_message_item_txt_update_time);
        viewHolder.Title = (TextView) view.findViewById(R.id.link_messages);
        viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.item_ly);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView AddTime;
        TextView Title;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in onMyBindViewHolder; getData() must still hold an item
            // at that index.
            int position = (int) v.getTag();
            MessageNotificationInfo messageNotificationInfo = getData().get(position);
            Intent intent;

            // MsgType 4 with any NoticeType except 3 opens MessageCheckActivity, MsgType 4 with
            // NoticeType 3 opens GameOrderResultActivity, and every other message, MsgType 5
            // included, opens MessageNoticeActivity. Example: MsgType 4 with NoticeType 3 fails
            // the first test and matches the second.
            if ((messageNotificationInfo.MsgType == 4) && messageNotificationInfo.NoticeType != 3) {
                intent = new Intent(mContext, MessageCheckActivity.class);
            } else if (messageNotificationInfo.MsgType == 4) {
                intent = new Intent(mContext, GameOrderResultActivity.class);
            } else if (messageNotificationInfo.MsgType == 5) {
                intent = new Intent(mContext, MessageNoticeActivity.class);
            } else {
                intent = new Intent(mContext, MessageNoticeActivity.class);
            }
            // putExtra with an object compiles only if MessageNotificationInfo is Serializable or
            // Parcelable, and the receiving screens read it back under the "info" key.
            intent.putExtra("info", messageNotificationInfo);
            mContext.startActivity(intent);
        }
    };
}
