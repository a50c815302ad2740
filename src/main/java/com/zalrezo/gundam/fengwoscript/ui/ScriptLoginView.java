/*
 * Shows a small non-cancelable "logging in" dialog over the floating window and closes it when a
 * login status event arrives. show keeps at most one instance through the static mDialog. dismiss
 * clears that field so the next show creates a new dialog. The dialog listens on EventBus only
 * while it is attached to a window.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.gundam.wight.base.ui.dialog.floatview.BaseSizeDialog;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

/**
 * 悬浮窗上的"正在登录"提示，收到登录结果后关闭
 */
public class ScriptLoginView extends BaseSizeDialog {

    private static ScriptLoginView mDialog;
    private TextView mContentTv;

    /**
     * A second call while a dialog is already showing does nothing.
     */
    public static void show(Context context) {
        if (mDialog == null) {
            mDialog = new ScriptLoginView(context);
            mDialog.show();
        }
    }

    public ScriptLoginView(Context context) {
        super(context, R.style.my_dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after dismissing so that show can open a fresh dialog later.
        mDialog = null;
    }

    /**
     * Any login status event closes the dialog, whatever the result. EventBus delivers it on the
     * main thread because of the method name.
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        dismiss();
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
        setContentView(R.layout.script_login_view);
        mContentTv = (TextView) findViewById(R.id.script_login_content_tv);
    }

    @Override
    public void initData() {
        mContentTv.setText(R.string.login_ing);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setDialogSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Size is 200 by 100 in dp, passed through dip2px.
        lp.width = ScreenUtil.dip2px(getContext(), 200.0f);
        lp.height = ScreenUtil.dip2px(getContext(), 100.0f);
        getWindow().setAttributes(lp);
        // Not cancelable, so the back key cannot close it; only a login event or a direct dismiss
        // does.
        setCancelable(false);
    }
}
