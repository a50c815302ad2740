/*
 * Shows LevelingGameInfo entries, each with a game name, a logo and a one-line description;
 * tapping either the button or the whole row opens OneKeyHookActivity for the entry's SolutionID
 * and posts an OpenLevelingGameEvent with the row position on the default EventBus. onCreateView
 * inflates the row, createViewHolder looks up its four views once per holder, and
 * onMyBindViewHolder fills them and attaches fresh listeners on every bind.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.ui.activity.OneKeyHookActivity;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 一键升级
 */
public class LevelingGameAdapter extends CYJHRecyclerAdapter<LevelingGameInfo> {


    /**
     * The initial list goes to the base class constructor; rows are later read from mData by
     * position.
     */
    public LevelingGameAdapter(Context context, List<LevelingGameInfo> datats) {
        super(context, datats);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView button;
        public ImageView icon;
        public TextView description;


        public ViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root view's layout_* attributes in fw_vs_index_list
        // are not applied against the RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.fw_vs_index_list, null);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, final int position, List<LevelingGameInfo> datas) {
        ViewHolder holder = (ViewHolder) v;
        // info and position are final so the listeners created below capture this row's values;
        // because new listeners are set on every bind, a recycled view never keeps an older row's
        // target.
        final LevelingGameInfo info = mData.get(position);
        holder.name.setText(info.AutoPlayGameName);

        GlideManager.glide(mContext, holder.icon, info.GameLogo, R.drawable.top_mr);

        String titles = "";

        // A null Titles shows an empty description; otherwise every "\r\n" pair is removed, e.g.
        // "Line1\r\nLine2" becomes "Line1Line2", while a lone "\n" is kept.
        if (info.Titles != null) {
            titles = info.Titles.replace("\r\n", "");
        }
        holder.description.setText(titles);

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Button and row taps do the same two steps in the same order: start the hook
                // screen with TYPE_SOURCE_INDEX as its source, then post the event with the bound
                // position and a null second argument.
                IntentUtil.toOneKeyHookActivityByTaskPId(mContext, info.SolutionID, OneKeyHookActivity.TYPE_SOURCE_INDEX);

                EventBus.getDefault().post(new IndexListViewEvent.OpenLevelingGameEvent(position, null));
            }
        });

        v.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toOneKeyHookActivityByTaskPId(mContext, info.SolutionID, OneKeyHookActivity.TYPE_SOURCE_INDEX);
                EventBus.getDefault().post(new IndexListViewEvent.OpenLevelingGameEvent(position, null));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // The view lookups run once per holder; binding assumes all four IDs exist in
        // fw_vs_index_list and never null-checks them.
        ViewHolder holder = new LevelingGameAdapter.ViewHolder(view);
        holder.name = (TextView) view.findViewById(R.id.fw_vs_game3);
        holder.icon = (ImageView) view.findViewById(R.id.fw_game_vs_img3);
        holder.button = (TextView) view.findViewById(R.id.go_to_vs_game);
        holder.description = (TextView) view.findViewById(R.id.fw_game_vs_description);
        return holder;
    }
}
