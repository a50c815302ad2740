/*
 * Renders TwitterInfo posts in a RecyclerView: author avatar, nickname, release time, an optional
 * author badge, a follow control, the post text, an optional attached script card and a like and
 * comment bar. createViewHolder looks up every view once per holder; onMyBindViewHolder fills them
 * for each post and hands the script card to showScriptView. Avatar taps lead to the author's post
 * list for a logged-in user and to the login screen otherwise.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.ui.widget.RoundedImageView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.ImageUtil;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.TopicTextView;
import com.zalrezo.gundam.view.attention.AttentionPersonForGoneView;
import com.zalrezo.gundam.view.centre.AuthorLogoImg;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;

import java.util.List;

public class TwitterAdapter extends CYJHRecyclerAdapter<TwitterInfo> {

    public TwitterAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Same as the single-argument constructor, but also forwards an IOnItemCilick callback to the
     * base class.
     */
    public TwitterAdapter(Context mContext, IOnItemCilick itemCilick) {
        super(mContext, itemCilick);
    }


    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_* attributes in
        // search_script_item are not applied against the RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.search_script_item, null);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<TwitterInfo> datas) {
        final ViewHolder holder = (ViewHolder) v;
        final TwitterInfo info = mData.get(position);
        // Only posts with getIfAuthentic() equal to 1 show the author badge; the others use
        // INVISIBLE rather than GONE, so the badge keeps its space and the header does not reflow
        // between rows.
        if (info.getIfAuthentic() == 1) {
            GlideManager.glide(BaseApplication.getInstance(), holder.mWriteLogo, info.getIco(), R.drawable.touming);
            holder.mWriteLogo.setVisibility(View.VISIBLE);
            holder.mWriteLogo.init(mContext, info.getIco(), info.getAuthorTitle());
        } else {
            holder.mWriteLogo.setVisibility(View.INVISIBLE);
        }
        // showScriptView sets the card's visibility in both of its branches, so a recycled holder
        // never keeps the previous post's script card.
        showScriptView(holder, info);
        GlideManager.glide(BaseApplication.getInstance(), holder.mPicIv, info.getHeadImgPath(), R.drawable.small_person_mr);
        holder.mTitleTv.setText(info.getNickName());
        holder.mTimeTv.setText(info.getReleaseDateStr());
        holder.addAddAttention.initAddAttention(info, BaseApplication.getInstance().getString(R.string.add_my_attention));
        // Login state is checked when the avatar is tapped, not when the row is bound, so logging
        // in later takes effect without a rebind.
        holder.mPicIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    IntentUtil.toTwitterListActivity(mContext, info);
                } else {
                    IntentUtil.toLoginChangeActivity(mContext);
                }
            }
        });
        // Runs on the info before the topic title view and the content text read from it, so any
        // fields it sets are in place when they are shown.
        Util.analysisTwitterContent(info);
        holder.mWritterTitleTv.setVisibility(View.VISIBLE);
        holder.mWritterTitleTv.setInfo(info);
        holder.mWritterTv.setText(info.getContentStr());
        // The reply list passed to the like and comment bar comes from the same TwitterInfo, so
        // comments always match the post on this row.
        holder.commentView.initInfo(info,-1L,true,info.getmReplyInfos(),false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every lookup runs once per holder; binding never null-checks these views, so
        // search_script_item must contain all of the IDs used.
        ViewHolder holder = new ViewHolder(view);
        holder.mPicIv = (RoundedImageView) view.findViewById(R.id.item_body_pic_iv);
        holder.mTitleTv = (TextView) view.findViewById(R.id.item_body_title_tv);
        holder.mTimeTv = (TextView) view.findViewById(R.id.item_body_time_tv);
        holder.mScriptIco = (ImageView) view.findViewById(R.id.script_ico);
        holder.mScriptName = (TextView) view.findViewById(R.id.script_name);

        holder.mTwitterContentLy = view.findViewById(R.id.Twitter_content_ly);
        holder.mScripRly = view.findViewById(R.id.script_ly);
        holder.mAddScript = (RunScriptBtn) view.findViewById(R.id.script_run_tv);
        holder.mWritterTitleTv = (TopicTextView) view.findViewById(R.id.item_body_writter_title);
        holder.mWritterTv = (TextView) view.findViewById(R.id.item_body_writter_content);
        holder.addAddAttention = (AttentionPersonForGoneView) view.findViewById(R.id.add_attention);
        holder.recommendLy = (LinearLayout) view.findViewById(R.id.recommend_ly);

        holder.commentView = (LikeAndCommentView) view.findViewById(R.id.comment_view);
        holder.mWriteLogo = (AuthorLogoImg) view.findViewById(R.id.write_logo);

        return holder;
    }

    /**
     * A script ID of zero or below hides the whole script card with GONE; any positive ID shows it
     * and fills in the run button, name and icon.
     */
    private void showScriptView(ViewHolder holder, TwitterInfo info) {
        if (info.getScriptID() <= 0) {
            holder.mScripRly.setVisibility(View.GONE);
        } else {
            holder.mScripRly.setVisibility(View.VISIBLE);
            holder.mAddScript.setInfo(info, true, MyValues.getInstance().ShuJuMaiDian_Script_run_07);
            // A trailing space is added to the name, then addSpannable is called with icon_fu and
            // "/fu", and for VIP tools a second time with vip_ico_script and "/vip", always in
            // that order on every bind.
            holder.mScriptName.setText(info.getScriptName() + " ");
            ImageUtil.getInstance().addSpannable(mContext, holder.mScriptName, R.drawable.icon_fu, "/fu");
            if (info.isToolVip()) {
                ImageUtil.getInstance().addSpannable(mContext, holder.mScriptName, R.drawable.vip_ico_script, "/vip");
            }
            GlideManager.glide(BaseApplication.getInstance(), holder.mScriptIco, info.getScriptIco(), R.drawable.tool_mr);
        }
    }

    /**
     * Holds the views looked up in createViewHolder; several of them, such as the script card
     * parts, are touched only when the post has a script.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView mPicIv;
        TextView mWritterTv;
        TopicTextView mWritterTitleTv;
        TextView mTitleTv;
        TextView mTimeTv;
        ImageView mScriptIco;
        TextView mScriptName;
        View mTwitterContentLy;
        View mScripRly;
        RunScriptBtn mAddScript;
        AttentionPersonForGoneView addAddAttention;
        LikeAndCommentView commentView;
        LinearLayout recommendLy;
        AuthorLogoImg mWriteLogo;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
