package com.zalrezo.gundam.view.twittercontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;

import java.util.List;

/**
 * A post's like count and comment count. On a list a click opens the post at its comments.
 */
public class LikeAndCommentView extends LinearLayout implements View.OnClickListener {
    private TextView mLikeTv;
    private TextView mCommentTv;
    private TwitterInfo mInfo;

    public LikeAndCommentView(Context context) {
        super(context);
        init();
    }

    public LikeAndCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.END);
        mLikeTv = new TextView(getContext());
        mCommentTv = new TextView(getContext());
        // 30 raw px, not dp, separate the comment count from the like count.
        mCommentTv.setPadding(30, 0, 0, 0);
        addView(mLikeTv);
        addView(mCommentTv);
    }

    /**
     * @param replyId      the reply to show first, -1 for none (lists)
     * @param showComment  whether the comment count shows
     * @param replyInfos   the post's replies
     * @param isDetail     true on the post's own page, where a click does nothing
     */
    public void initInfo(TwitterInfo info, long replyId, boolean showComment, List<?> replyInfos, boolean isDetail) {
        this.mInfo = info;
        mLikeTv.setText(getContext().getString(R.string.search_like_count, info.getLikeCount()));
        // A null list counts as 0 comments.
        mCommentTv.setText(getContext().getString(R.string.search_comment_count, replyInfos == null ? 0 : replyInfos.size()));
        // replyId is not read.
        mCommentTv.setVisibility(showComment ? View.VISIBLE : View.GONE);
        setOnClickListener(isDetail ? null : this);
        // This must stay after setOnClickListener, which makes the view clickable even when given
        // null.
        setClickable(!isDetail);
    }

    @Override
    public void onClick(View v) {
        // The post opens by its id and show type.
        IntentUtil.toTwitterContentActivity(getContext(), mInfo.getTwitterID(), mInfo.getShowType(), true);
    }
}
