/*
 * Lists collected posts with their script icon, name, date and text, a run button, a header with a
 * delete action, and a like-and-comment bar. Each row stores its adapter position as the click
 * target's tag. A tap opens the post's content page, or shows a toast if the post was deleted. A
 * shared DeleteToolCallBack is passed to each row's header. On a successful delete it drops the
 * row, broadcasts a refresh, and broadcasts an empty-page action when the last row goes.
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
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.presenter.StartScriptPresenter;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.view.RunScriptBtn;
import com.zalrezo.gundam.view.collect.ToolHeadView;
import com.zalrezo.gundam.view.imageview.CornerHeadImageView;
import com.zalrezo.gundam.view.twittercontent.LikeAndCommentView;
import com.zalrezo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectListAdapter extends CYJHRecyclerAdapter {

    private View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            TwitterInfo scriptInfo = (TwitterInfo) mData.get(pos);
            new StartScriptPresenter().onClick(mContext, null, scriptInfo, CurrOpenAppManager.WHERE_TWITTER);
        }
    };
    /**
     * Looks up the row through the position tag set in onMyBindViewHolder; a delete flag of 1
     * shows a toast instead of opening the page.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int pos = (int) view.getTag();
            TwitterInfo twitterInfo = (TwitterInfo) mData.get(pos);
            if (twitterInfo.getTwitterIsDelete() == 1) {
                ToastUtil.showMidToast(mContext, mContext.getString(R.string.twitter_has_delete));
            } else {
                IntentUtil.toTwitterContentActivity(mContext, twitterInfo.getTwitterID(), twitterInfo.getShowType(), false);
            }
        }
    };
    /**
     * Created by both constructors before any row is bound, so every ToolHeadView receives a
     * non-null callback.
     */
    DeleteToolCallBack deleteHelp;

    /**
     * 改变脚本的状态，删除或者收藏成功
     */
    public interface DeleteToolCallBack {
        /**
         * pos is the adapter position that was handed to the row's header at bind time.
         */
        public void deleteSucceed(int pos);
    }

    public CollectListAdapter(Context context) {
        super(context);
        initInterFace();
    }

    public CollectListAdapter(Context context, List<TwitterInfo> datats) {
        super(context, datats);
        initInterFace();
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.script_new_run_item_layout, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List datas) {
        ViewHolder vh = (ViewHolder) v;
        TwitterInfo info = (TwitterInfo) mData.get(position);
        ImageLoader.getInstance().displayImage(info.getScriptIco(), vh.mPicIv, ImageLoaderManager
                .getDisplayImageOptions(R.drawable.tool_mr));
        vh.mTitleTv.setText(info.getScriptName());
        vh.mTimeTv.setText(info.getReleaseDateStr());
        // Reposted items show the shared text of the forwarded post. Other items are parsed by
        // Util first, because getContentStr is only read after that call fills it.
        if (info.getIfReTrans() == 1) {
            vh.mTwritterContent.setText(info.getTranInfo().getShareContent());
        } else {
            Util.analysisTwitterContent(info);
            vh.mTwritterContent.setText(info.getContentStr());
        }

        vh.toolHeadView.setData(info, position, deleteHelp);
        vh.mRunTv.setInfo(info, false, MyValues.getInstance().ShuJuMaiDian_Script_run_01);
        vh.commentView.initInfo(info, -1, true, info.getmReplyInfos(), false);
        // The tag holds the bind-time position, which the click listener reads back.
        vh.itemOnclickLy.setTag(position);
        vh.itemOnclickLy.setOnClickListener(mClickListener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Child views are looked up once per created view and cached on the holder for later
        // binds.
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mPicIv = (CornerHeadImageView) view.findViewById(R.id.item_body_pic_iv);
        viewHolder.mTitleTv = (TextView) view.findViewById(R.id.item_body_title_tv);
        viewHolder.mTimeTv = (TextView) view.findViewById(R.id.item_body_time_tv);
        viewHolder.mTwritterContent = (TextView) view.findViewById(R.id.item_body_writter_content);

        viewHolder.mRunTv = (RunScriptBtn) view.findViewById(R.id.script_run_tv);

        viewHolder.toolHeadView = (ToolHeadView) view.findViewById(R.id.tool_head_view);
        viewHolder.commentView = (LikeAndCommentView) view.findViewById(R.id.comment_view);
        viewHolder.itemOnclickLy = (LinearLayout) view.findViewById(R.id.item_onclick);

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CornerHeadImageView mPicIv;
        TextView mTitleTv;
        TextView mTimeTv;
        TextView mTwritterContent;

        ToolHeadView toolHeadView;
        LikeAndCommentView commentView;
        RunScriptBtn mRunTv;
        LinearLayout itemOnclickLy;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void initInterFace() {
        //收藏的回调
        deleteHelp = new DeleteToolCallBack() {

            @Override
            public void deleteSucceed(int pos) {
                BaseApplication.getInstance().sendBroadcast(new Intent("refresh_index_data_key"));
                // When the last row is deleted, the list is cleared and the empty-page broadcast
                // is sent; otherwise only that position is removed.
                if (mData.size() == 1) {
                    mData.clear();
                    mContext.sendBroadcast(new Intent("action_load_tool_empty_page"));
                } else {
                    mData.remove(pos);
                }
                // A full refresh rebinds every row, so the position tags match the new positions.
                // For example, deleting position 1 of three rows leaves the old rows 0 and 2
                // tagged 0 and 1.
                notifyDataSetChanged();
            }
        };
    }
}
