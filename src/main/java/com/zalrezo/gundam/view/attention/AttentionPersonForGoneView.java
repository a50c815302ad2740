/*
 * Follow button shown beside a post's author. initAddAttention stores the post and decides
 * visibility; a click sends the follow request when logged in, or opens the login screen
 * otherwise. The view is both the click listener and the request's result listener: uiDataSuccess
 * marks the stored post as followed and hides the button when the server returns code 1, and
 * toasts the server's message otherwise.
 */
package com.zalrezo.gundam.view.attention;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * "Follow" button of a post's author (AddAttention). Gone for the user's own posts, for authors
 * already followed, and once following succeeded.
 */
public class AttentionPersonForGoneView extends TextView implements View.OnClickListener, IUIDataListener {
    private TwitterInfo mInfo;

    public AttentionPersonForGoneView(Context context) {
        super(context);
    }

    public AttentionPersonForGoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAddAttention(TwitterInfo info, String text) {
        this.mInfo = info;
        setText(text);
        // Hidden when the author is the current user or the post already records a follow
        // (IsAttention 1).
        boolean self = LoginManager.getInstance().getUid() == info.getUserID();
        setVisibility(self || info.getIsAttention() == 1 ? View.GONE : View.VISIBLE);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a login there is no user ID to send, so the login screen opens instead of a
        // request.
        if (!LoginManager.getInstance().isLogin()) {
            IntentUtil.toLoginChangeActivity(getContext());
            return;
        }
        try {
            // Query parameters are appended straight onto the API constant: the follower is the
            // current user and the followed user is the post's author.
            String url = HttpConstants.API_ADD_ATTENTION + "UserID=" + LoginManager.getInstance().getUid()
                    + "&AttentionUserID=" + mInfo.getUserID();
            new ActivityHttpHelper(this, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    // The parsed reply is what uiDataSuccess receives and casts to ResultWrapper.
                    return HttpUtil.dataSwitch(json);
                }
            }).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uiDataSuccess(Object object) {
        ResultWrapper<?> wrapper = (ResultWrapper<?>) object;
        if (wrapper.getCode() == 1) {
            // Updating the post itself keeps the follow state, so when the same post is bound
            // again initAddAttention hides the button.
            mInfo.setIsAttention(1);
            setVisibility(View.GONE);
        } else {
            ToastUtil.showToast(getContext(), wrapper.getMsg());
        }
    }

    /**
     * A failed request leaves the button and the post unchanged.
     */
    @Override
    public void uiDataError(VolleyError error) {
    }
}
