/*
 * Inflates the pushed-out notice, fills in the user name and handles its two buttons. Every click
 * is forwarded to the caller's listener, and the login button first opens the phone login screen.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.vip.bean.LoginResultV1Info;

/**
 * 被挤下线提示内容：知道了 / 重新登录
 */
public class OutUserView extends LinearLayout implements View.OnClickListener {

    private Activity mActivity;
    private View.OnClickListener mListener;
    private TextView mContentTv;
    private TextView mOkTv;
    private TextView mLoginTv;

    public OutUserView(Activity activity, LoginResultV1Info info, View.OnClickListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
        LayoutInflater.from(activity).inflate(R.layout.out_user_view, this, true);
        mContentTv = (TextView) findViewById(R.id.out_user_content_tv);
        mOkTv = (TextView) findViewById(R.id.out_user_ok_tv);
        mLoginTv = (TextView) findViewById(R.id.out_user_login_tv);
        String name = info == null || info.UserInfo == null ? null : info.UserInfo.UserName;
        // A missing user name is shown as an empty string instead of null.
        mContentTv.setText(activity.getString(R.string.out_user_content, name == null ? "" : name));
        mOkTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the login button starts login. Every click, this one included, is then passed on to
        // the listener.
        if (v.getId() == mLoginTv.getId()) {
            IntentUtil.toLoginPhoneActivity(mActivity, 0);
        }
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
