/*
 * Hosts the script panel as one floating dialog whose inner page is swapped by its presenter. A
 * static slot holds the single live instance: createDialog and showDialog build a dialog only when
 * the slot is empty, and dismiss empties it again after posting a ScriptFuncClose event. The
 * presenter drives the dialog through the view interface, calling setContent to replace the shown
 * page and mydismiss to close it, and it is registered only while the window is attached.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.presenter.ScriptFuncPresenter;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptFuncView;
import com.zalrezo.gundam.wight.base.ui.BaseView;
import com.zalrezo.gundam.wight.base.ui.dialog.floatview.BaseSizeDialog;

import de.greenrobot.event.EventBus;

public class ScriptFuncDialog extends BaseSizeDialog implements IScriptFuncView {
    private ScriptFuncPresenter mPresenter;
    private RelativeLayout mContentLy;
    /**
     * Occupied from creation until dismiss, so a dialog that was created but not yet shown still
     * counts.
     */
    private static ScriptFuncDialog mDialog;

    /**
     * Returns null when an instance already exists, so callers must check the result; the returned
     * dialog has not been shown yet.
     */
    public static ScriptFuncDialog createDialog(Context context){
        if (mDialog == null) {
            mDialog = new ScriptFuncDialog(context);
            return mDialog;
        }
        return null;
    }

    public static void showDialog(Context context){
        if (mDialog == null) {
            mDialog = new ScriptFuncDialog(context);
            mDialog.show();
        }
    }

    public static void dismissDialog(){
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Removing the hosted page first detaches it, so its own onDetachedFromWindow cleanup runs
        // as the dialog goes away.
        mContentLy.removeAllViews();
        super.dismiss();
        EventBus.getDefault().post(new Event.ScriptFuncClose());
        // Freeing the slot lets the next createDialog or showDialog build a fresh dialog.
        mDialog = null;
    }

    public ScriptFuncDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    @Override
    public void initView() {
        setContentView(R.layout.float_script_ly);
        mContentLy = (RelativeLayout) findViewById(R.id.conntent_ly);
    }


    @Override
    public void initData() {
        mPresenter = new ScriptFuncPresenter(this);
        mPresenter.show();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setContent(BaseView view) {
        // Only one page is hosted at a time; the previous page is removed, and so detached, before
        // the new one is added.
        mContentLy.removeAllViews();
        mContentLy.addView(view);
    }

    @Override
    public Context myContext() {
        return getContext();
    }

    @Override
    public void mydismiss() {
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mPresenter is only created in initData, so initData must run before the window attaches.
        mPresenter.register();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.unregister();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the presenter instead of closing the dialog, and every key is reported
        // as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.backKey();
        }
        return true;
    }


    /**
     * True while the static slot is occupied, which includes a dialog that was created but never
     * shown.
     */
    public static boolean isShow() {
        return mDialog != null;
    }
}
