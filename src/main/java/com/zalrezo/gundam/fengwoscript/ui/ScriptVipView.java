/*
 * Shows a single floating VIP prompt with a message, a pay/renew button and a shared top bar,
 * tracked through the static mDialog slot that dismiss clears. The button opens a pay screen
 * chosen by matching its text against the renew or pay string resources. The top bar's back action
 * returns to the script list and opens ScriptFuncDialog, and isShow rebuilds an open prompt with
 * its current texts.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.presenter.ScriptFuncPresenter;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopViewHelp;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.wight.base.ui.dialog.floatview.BaseSizeDialog;

public class ScriptVipView extends BaseSizeDialog {

	private static ScriptVipView mDialog;

	private TextView mGoVipTv;
	private TextView mMsgTv;
	private String mBtnName;
	private String mMsg;
	private ScriptTopViewHelp mTopHelp;

	public static ScriptVipView createDialog(Context context, String btnName,
			String msg) {
		// Unlike showDialog, this only fills the slot without showing the dialog, and it returns
		// null when an instance already exists.
		if (mDialog == null) {
			mDialog = new ScriptVipView(context, btnName, msg);
			return mDialog;
		}
		return null;

	}

	public static void showDialog(Context context, String btnName, String msg) {
		if (mDialog == null) {
			mDialog = new ScriptVipView(context, btnName, msg);
			mDialog.show();
		}
	}

	public static void dismissDialog() {

		if (mDialog != null)
			mDialog.dismiss();
	}
  
	@Override
	public void dismiss() {
		super.dismiss();
		// The slot is cleared after super.dismiss(), so the next showDialog or createDialog builds
		// a fresh dialog.
		mDialog = null;
	}

	public ScriptVipView(Context context, String btnName, String msg) {
		super(context, R.style.my_dialog);
		mBtnName = btnName;
		mMsg = msg;
	}

	@Override
	public void initView() {
		setContentView(R.layout.float_vip_info);
		mGoVipTv = (TextView) findViewById(R.id.go_vip_tv);
		mTopHelp=new ScriptTopViewHelp(findViewById(R.id.script_top_view));
		mMsgTv = (TextView) findViewById(R.id.script_msg_tv);
	}

	@Override
	public void initData() {
		mGoVipTv.setText(mBtnName);
		mMsgTv.setText(mMsg);
		mTopHelp.setDataForRaq(getContext(), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing this prompt comes after opening the function dialog.
				ScriptFuncPresenter.backView(1,ScriptListView.class.getName(), false,false);	
				ScriptFuncDialog.showDialog(getContext());
				ScriptVipView.dismissDialog();
			}
		});
	}

	@Override
	public void initListener() {
		mGoVipTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The renew text is checked first, so a label containing both strings opens
					// the renew path. A label containing neither opens nothing but still closes
					// the dialog.
					if (mBtnName.contains(BaseApplication.getInstance()
							.getString(R.string.renew_vip))) {
						IntentUtil.toVipHomeResultPayActivity(getContext(),
								BaseApplication.getInstance().getString(
										R.string.renew_vip));

					} else if (mBtnName.contains(BaseApplication.getInstance()
							.getString(R.string.pay_vip))) {
						IntentUtil.toVipHomeResultPayActivity(getContext(),
								BaseApplication.getInstance().getString(
										R.string.pay_vip));
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing runs from finally, so the prompt closes even when opening the pay
					// screen throws.
					dismissDialog();
				}

			}
		});
	}

	public String getBtnName() {
		return mBtnName;
	}

	public static void isShow(Context context) {
		// Nothing happens when no prompt is open. Otherwise the open prompt is closed and a new
		// one is shown for the given context with the same message and button text.
		if (mDialog != null) {
		     String msg=mDialog.getmMsg();
		     String btnName=mDialog.getBtnName();
		     dismissDialog();
		     showDialog(context, btnName, msg);
		}
	}

	public String getmMsg() {
		return mMsg;
	}
}
