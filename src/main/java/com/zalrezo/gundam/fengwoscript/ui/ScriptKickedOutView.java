/*
 * Shows a fixed-size, non-cancelable notice when the user's session has been taken away, with a
 * message and two choices: leave for the login screen or log in again. Stored user info is cleared
 * through LoginManager as soon as the dialog's data is set up. Like the panel dialog, it keeps one
 * live instance in a static slot that dismiss empties. While attached it listens on EventBus for
 * login status events, so a retry started from the reload button ends with the dialog closing once
 * the outcome arrives.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.gundam.wight.base.ui.dialog.floatview.BaseSizeDialog;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

public class ScriptKickedOutView extends BaseSizeDialog implements View.OnClickListener {

    private static ScriptKickedOutView mDialog;
    private String mContent;
    private TextView mContentv;
    private TextView mReloadTv;
    private TextView mBackTv;

    /**
     * Returns null when a dialog already exists; callers have to show the returned one themselves.
     */
    public static ScriptKickedOutView createDialog(Context context, String content) {
        if (mDialog == null) {
            mDialog = new ScriptKickedOutView(context, content);
            return mDialog;
        }
        return null;
    }

    public static void showDialog(Context context, String content) {
        if (mDialog == null) {
            mDialog = new ScriptKickedOutView(context, content);
            mDialog.show();
        }
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Freeing the slot lets the next kick-out build a new dialog.
        mDialog = null;
    }

    public ScriptKickedOutView(Context context, String content) {
        super(context, R.style.my_dialog);
        mContent = content;
    }

    @Override
    public void onClick(View v) {
        // The ids are compared with the views found in initView, so that method must have run
        // before any click arrives.
        if (v.getId() == mBackTv.getId()) {
            IntentUtil.toHomeResutActivity(getContext(), LoginPhoneActivity.class);
            // Goes to the home result activity with LoginPhoneActivity, then closes this dialog.
            dismissDialog();
        } else if (v.getId() == mReloadTv.getId()) {
            // Starts an automatic login and shows the login view but leaves this dialog open; it
            // closes when a login status event arrives.
            LoginManager.getInstance().loginAutoLoadData();
            ScriptLoginView.show(getContext());
        }
    }


    /**
     * EventBus calls this on the main thread for every LoginStatueEvent while the dialog is
     * attached. A mutual kick opens OutUserDialog with the event's info, and a failed login goes
     * to the login activity. The dialog closes whatever the type.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_MUTUAL_KICK) {
            OutUserDialog.showDialog(getContext(), event.mInfo);
        } else if (event.mType == VipEvent.LoginStatueEvent.LOGIN_FAILED) {
            IntentUtil.toHomeResutActivity(getContext(), LoginPhoneActivity.class);
        }
        dismissDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.vip_float_kickedout);
        mContentv = (TextView) findViewById(R.id.vip_kickedout_content_tv);
        mReloadTv = (TextView) findViewById(R.id.vip_kickedout_reload_tv);
        mBackTv = (TextView) findViewById(R.id.vip_kickedout_back_tv);
    }

    @Override
    public void initData() {
        mContentv.setText(mContent);
        // Runs during setup, so the user info is cleared even if the user never picks a choice.
        LoginManager.getInstance().clearUserInfoForNoToken();
    }

    @Override
    public void initListener() {
        mBackTv.setOnClickListener(this);
        mReloadTv.setOnClickListener(this);
    }

    @Override
    public void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // 298 by 180 dp, converted to pixels for the current screen.
        lp.width = ScreenUtil.dip2px(getContext(), 298.0f);
        lp.height = ScreenUtil.dip2px(getContext(), 180.0f);
        getWindow().setAttributes(lp);
        // With cancel disabled, back and outside taps cannot close it; only dismissDialog does,
        // reached from the back button or a login status event.
        setCancelable(false);
    }
}
