/*
 * Hosts a caller-supplied settings view inside a top-anchored floating dialog, keeping at most one
 * instance through the static mDialog slot. showDialog creates and shows that instance, and
 * dismiss (directly or via dismissDialog) saves the UI config, detaches the hosted view and clears
 * the slot so a later showDialog can open a new one. initView must run before initData, because
 * initData fills the ScrollView that initView looks up. setDialogSize sizes and places the window
 * from fixed dp box sizes that depend on orientation, and cancel and key events are forwarded to
 * the IScriptSetCallBack.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.presenter.StartScriptPresenter;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptSetCallBack;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.wight.base.ui.dialog.floatview.BaseSizeDialog;
import com.zalrezo.util.ScreenUtil;

public class ScriptSetDialog extends BaseSizeDialog{
	private IScriptSetCallBack mCallBack;
	private static ScriptSetDialog mDialog;
	private ScrollView mScriptSetSv;
	private View mSetView;
	private int mHeight;
	private boolean isMsg;

	@Override
	public void dismiss() {
		ScriptManager.getInstance().saveUIConfig();
		// Detaching mSetView matters because an Android view can have only one parent, and the
		// same view may be passed again to a later dialog's addView.
		mScriptSetSv.removeAllViews();
		// Clearing the static slot is what lets the next showDialog call create a dialog again.
		mDialog = null;
		super.dismiss();
	}

	public ScriptSetDialog(Context context, View v, int h,
			IScriptSetCallBack pCallBack, boolean isMsg) {
		super(context, R.style.Theme_Dialog);
		mCallBack = pCallBack;
		mSetView = v;
		mHeight = h;
		this.isMsg = isMsg;
	}

	public static void showDialog(Context context, View v, int h,
			boolean isMsg, IScriptSetCallBack callback) {
		// While a dialog is open, further calls are ignored and their view, height and callback
		// are dropped.
		if (mDialog == null) {
			mDialog = new ScriptSetDialog(context, v, h, callback, isMsg);
			mDialog.show();
		}
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.float_script_ly1);
		mScriptSetSv = (ScrollView) findViewById(R.id.script_info_set_sv);

	}

	@Override
	public void initData() {
		// Clearing first keeps addView from failing if the ScrollView already holds a child.
		mScriptSetSv.removeAllViews();
		if (mSetView != null) {
			mScriptSetSv.addView(mSetView);
		} else {
			// With no view to host, the ScrollView is hidden instead of being left empty.
			mScriptSetSv.setVisibility(View.GONE);
		}

	}

	@Override
	public void initListener() {
		setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Only cancel (back key or outside touch) reaches the callback, not a plain
				// dismiss().
				if (mCallBack != null) {
					Log.i("FFF", "ONCANCEL");
					mCallBack.cancel();
				}
			}
		});

	}

	@Override
	public void setDialogSize() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window height is the box height minus the 40dp top, 24dp message and 56dp bottom
		// strips, so landscape gives 296-24-56-40=176dp and portrait gives 426-120=306dp. The
		// window's y is the vertical centre of the screen below the status bar, minus half the
		// box, plus the top strip. At density 1, with h=720 and a 24px status bar in landscape,
		// that is 348-148+40=240.
		int h = ScreenUtil.getCurrentScreenHeight1(getContext());
		int topH = ScreenUtil.dip2px(getContext(), 40);
		int msgH = ScreenUtil.dip2px(getContext(), 24);
		int bottomH = ScreenUtil.dip2px(getContext(), 56);
		dialogWindow.setGravity(Gravity.TOP);
		int w;
		int windowY;
		int windowH;
		if (ScreenUtil.isOrientationLandscape(getContext())) {
			int boxH = ScreenUtil.dip2px(getContext(), 296);
			w = ScreenUtil.dip2px(getContext(), 426);
			windowH = boxH - msgH - bottomH - topH;
			// When the presenter's device check is true, the window moves up 10dp. Otherwise, in
			// landscape it moves down 10dp, which is dropped again when the screen height is over
			// 800.
			if (StartScriptPresenter.isMEIZU()) {
				windowY = (int) ((h - Util.getStatusBarHeight(getContext())) / 2.0f
						- boxH / 2 + topH - ScreenUtil.dip2px(getContext(), 10));

			} else {
				windowY = (int) ((h - Util.getStatusBarHeight(getContext())) / 2.0f
						- boxH / 2 + topH + ScreenUtil.dip2px(getContext(), 10));
				if (ScreenUtil.getCurrentScreenHeight1(getContext()) > 800) {
					windowY = (int) ((h - Util.getStatusBarHeight(getContext()))
							/ 2.0f - boxH / 2 + topH);
				}
			}
		} else {
			int boxH = ScreenUtil.dip2px(getContext(), 426);
			w = ScreenUtil.dip2px(getContext(), 296);
			windowH = boxH - msgH - bottomH - topH;
			if (StartScriptPresenter.isMEIZU()) {
				windowY = (int) ((h - Util.getStatusBarHeight(getContext())) / 2.0f
						- boxH / 2 + topH - ScreenUtil.dip2px(getContext(), 10));
			} else {
				windowY = (int) ((h - Util.getStatusBarHeight(getContext())) / 2.0f
						- boxH / 2 + topH);
			}
		}
		if (isMsg) {
			// In message mode the window drops by one message strip, 24dp.
			windowY = windowY + msgH;
		}
		lp.y = windowY;
		lp.width = w;
		lp.height = windowH;
		dialogWindow.setAttributes(lp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mCallBack != null) {
			mCallBack.onKeyDown(keyCode, event);
		}
		// Returning false leaves the key unconsumed, so default handling still runs after the
		// callback.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗口外的触摸事件交给后面的窗口处理
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
