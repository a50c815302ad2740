/*
 * Shows a list of TopicInfo rows in a RecyclerView, each with an image, a name and an open button.
 * The adapter keeps the caller's list object itself, so it and the caller see the same entries.
 * Binding loads the image through GlideManager with a default drawable, sets the name and attaches
 * two listeners. The button, for a logged-in user, posts an OpenAppEvent with the row's position
 * and passes the row's TopicInfo to a new StartScriptPresenter; otherwise it opens the login
 * screen. Tapping the rest of the row opens the topic search result screen for its topic ID.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.presenter.StartScriptPresenter;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.SearchKeyInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CrackGamesRecyclerAdapter extends RecyclerView.Adapter<CrackGamesRecyclerAdapter.CrackGamesHolder> {
    /**
     * The constructor replaces this value, so the empty list here only exists before construction
     * finishes.
     */
    private List<TopicInfo> items = new ArrayList<>();
    private Context mContext;

    public CrackGamesRecyclerAdapter(Context context, List<TopicInfo> info) {
        items = info;
        mContext = context;
    }

    /**
     * Removes duplicates in place and keeps the first of each in its original order, so [A, B, A,
     * C] becomes [A, B, C]. Duplicates are found by List.contains, which means by TopicInfo's
     * equals, checked against the kept list for each item. Clearing and refilling items also
     * changes the caller's list.
     */
    private void filterList() {
        List<TopicInfo> tempList = new ArrayList<>();
        TopicInfo info = null;
        for (int i = 0, n = items.size(); i < n; i++) {
            info = items.get(i);
            if (!tempList.contains(info)) {
                tempList.add(info);
            }
        }
        items.clear();
        items.addAll(tempList);
        notifyDataSetChanged();
    }

    @Override
    public CrackGamesHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new CrackGamesHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_crackgames_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final CrackGamesHolder holder, final int position) {
        // The listeners below capture data and position as they were at bind time, so a click
        // reports the position this row had when it was last bound.
        final TopicInfo data = items.get(position);
        GlideManager.glide(mContext, holder.labelIconIv, data.getImgPath(), R.drawable.fw_new_game_default);
        holder.labelTagTv.setText(data.getTopicName());
        holder.openAppTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLoginV70()) {
                    EventBus.getDefault().post(new IndexListViewEvent.OpenAppEvent(position));
                    StartScriptPresenter startPresenter = new StartScriptPresenter();
                    startPresenter.onClick(mContext, data, null, CurrOpenAppManager.WHERE_TOPIC);
                } else {
                    IntentUtil.toLoginChangeActivity(mContext);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchKeyInfo searchKeyInfo = new SearchKeyInfo();
                searchKeyInfo.setTopicID(data.getTopicID());
                searchKeyInfo.setTopicName(data.getTopicName());
                IntentUtil.toSearchForTopicResultActivity(mContext, searchKeyInfo.getTopicID(), 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CrackGamesHolder extends RecyclerView.ViewHolder {
        public ImageView labelIconIv;
        public TextView labelTagTv;
        public TextView openAppTv;

        public CrackGamesHolder(View itemView) {
            super(itemView);
            labelIconIv = (ImageView) itemView.findViewById(R.id.icl_label_icon_iv);
            labelTagTv = (TextView) itemView.findViewById(R.id.icl_label_tag_tv);
            openAppTv = (TextView) itemView.findViewById(R.id.icl_open_app);
        }
    }
}
