/*
 * Builds the vertical topic list shown in search results, and one class plays two roles. Built
 * with a click listener, it is the container: initData makes one row per topic and gives each row
 * its list index as both flag and tag. Built with a topic and a flag, it is a row: init inflates
 * the item layout, wires a click that opens the topic's search results, and binds the topic's
 * image and name.
 */
package com.zalrezo.gundam.fengwo.ui.view.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.IntentUtil;

import java.util.List;

public class SearchKeyTopicsView extends LinearLayout implements View.OnClickListener {
    private TopicInfo mTopicInfo;

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvTopicFlag;
    private int mFlag;
    /**
     * The listener the container hands to every row; only the container constructor sets it.
     */
    private View.OnClickListener mClick;

    /**
     * The search header: a vertical list of topic rows, filled by initData(List).
     */
    public SearchKeyTopicsView(Context context, View.OnClickListener click) {
        super(context);
        setOrientation(VERTICAL);
        this.mClick = click;
    }

    /**
     * Adds one topic row per topic, only the first with the flag. Each row carries its list index
     * as tag for the shared click listener.
     */
    public void initData(List<TopicInfo> topicInfos) {
        for (int i = 0; i < topicInfos.size(); i++) {
            SearchKeyTopicsView row = new SearchKeyTopicsView(getContext(), topicInfos.get(i), i);
            row.setTag(i);
            // Android keeps one click listener per view, so this replaces the onClick the row
            // registered for itself during init, and a tap on the row goes to mClick.
            row.setOnClickListener(mClick);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public SearchKeyTopicsView(Context context, TopicInfo topicInfo, int flag) {
        super(context);
        this.mTopicInfo = topicInfo;
        this.mFlag = flag;
        init();
    }

    public SearchKeyTopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchKeyTopicsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs setup in this order because initData writes to views that initView looks up. Any
     * exception from the three steps is caught and printed, which leaves a partly built row rather
     * than failing the constructor.
     */
    public void init() {
        try {
            initView();
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.search_key_view_item_topic, null);
        addView(v);

        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mIvHead = (ImageView) v.findViewById(R.id.user_ico);
        mTvName = (TextView) v.findViewById(R.id.user_name);
        mTvTopicFlag = (TextView) v.findViewById(R.id.rlay_flag_02);

        // The flag is the row's list index, so only row 0 gets the 20 px top gap and a visible
        // flag label. Every later row has no top margin and hides the label.
        if (0 == mFlag) {
            lp.setMargins(16, 20, 16, 0);

            mTvTopicFlag.setVisibility(View.VISIBLE);
        } else {
            lp.setMargins(16, 0, 16, 0);

            mTvTopicFlag.setVisibility(View.GONE);
        }
        v.setLayoutParams(lp);
    }

    private void initListener() {
        setOnClickListener(this);
    }

    private void initData() {

        // Loads the topic image with the application context and passes top_mr as the fallback
        // drawable.
        GlideManager.glide(BaseApplication.getInstance(), mIvHead, mTopicInfo.getImgPath(), R.drawable.top_mr);

        mTvName.setText(mTopicInfo.getTopicName());

    }

    @Override
    public void onClick(View v) {
        IntentUtil.toSearchForTopicResultActivity(getContext(), mTopicInfo.getTopicID(), 2);
    }
}
