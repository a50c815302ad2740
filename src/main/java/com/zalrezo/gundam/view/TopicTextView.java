/*
 * Shows a post's topic name wrapped in # marks and, on click, opens the topic's result page with
 * the post's topic ID and the fixed value 2. setInfo must run before any click, since onClick
 * reads the post it stored.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * The topic line of a post, "#topic#": a click opens the topic's page. Hidden when the post has no
 * topic.
 */
public class TopicTextView extends TextView implements View.OnClickListener {
    private TwitterInfo mInfo;

    public TopicTextView(Context context) {
        super(context);
    }

    public TopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(TwitterInfo info) {
        this.mInfo = info;
        String name = info.getTopicName();
        // A null, empty or whitespace-only name hides the view and attaches no click listener.
        if (name == null || name.trim().length() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setText("#" + name + "#");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IntentUtil.toSearchForTopicResultActivity(getContext(), mInfo.getTopicID(), 2);
    }
}
