/*
 * Shows a dialog with the user's avatar and nickname and three tap targets: change the name,
 * change the picture, and close. The constructor stores the context, user and callback, then
 * builds the view, fills it and attaches the listeners, in that order. Every handled tap dismisses
 * this dialog. Before that, the two change targets pass the same callback on to a follow-up dialog
 * from DialogFatory.
 */
package com.zalrezo.gundam.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.view.DialogFatory;

/**
 * 用户中心 更新用户信息
 */

public class UserUpdateDialog extends Dialog implements View.OnClickListener {
    private LinearLayout mCloseLy;
    private Context mContext;
    private UserInfo mInfo;
    private TextView mUpdateNameTv;
    private TextView mUpdatePicTv;
    private ImageView mPicIv;
    private TextView mNameTv;
    private IUpdateUserCallBack mBack;

    public UserUpdateDialog(Context context, UserInfo userInfo, IUpdateUserCallBack back) {
        super(context);
        init(context, userInfo, back);
    }

    /**
     * The callback is only stored so it can be passed on to the follow-up name and picture
     * dialogs.
     */
    private void init(Context context, UserInfo userInfo, IUpdateUserCallBack back) {
        mContext = context;
        mBack = back;
        mInfo = userInfo;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.user_update_dialog, null);
        mUpdatePicTv = (TextView) inflate.findViewById(R.id.user_pic_update_tv);
        mUpdateNameTv = (TextView) inflate.findViewById(R.id.user_name_update_tv);
        mNameTv = (TextView) inflate.findViewById(R.id.user_name_tv);
        mPicIv = (ImageView) inflate.findViewById(R.id.user_pic_iv);
        mCloseLy = (LinearLayout) inflate.findViewById(R.id.user_update_close_ly);
        // The no-title feature must be requested before setContentView, because the platform
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inflate);
    }

    private void initData() {
        // Passes the logged-out nav avatar as the fallback drawable for the user's head image.
        GlideManager.glide(BaseApplication.getInstance(), mPicIv, mInfo.getHeadImgPath(), R.drawable.fw_nav_left_nologin_img);
        mNameTv.setText(mInfo.getNickName());
    }

    private void initListener() {
        mUpdatePicTv.setOnClickListener(this);
        mUpdateNameTv.setOnClickListener(this);
        mCloseLy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The name branch shows its dialog here, but the picture branch only calls getChangePicPop
        // and does not show anything itself. In both branches this dialog is dismissed after the
        // next one has been requested.
        if (v.getId() == mUpdateNameTv.getId()) {
            DialogFatory.getInstance().getUserUpdateNameDialog(mContext, mBack).show();
            this.dismiss();
        } else if (v.getId() == mUpdatePicTv.getId()) {
            DialogFatory.getInstance().getChangePicPop(mContext, mBack);
            this.dismiss();
        } else if (v.getId() == mCloseLy.getId()) {
            this.dismiss();
        }
    }
}
