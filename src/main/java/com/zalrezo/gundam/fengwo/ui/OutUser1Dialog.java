/*
 * A full-screen dialog-style activity with no background dimming. It shows the logged-out user
 * view built from the LoginResultV1Info in its intent and clears the stored login data as it
 * opens. Between onCreate and onDestroy it listens on EventBus for login status events: a success
 * closes it, and a failure opens the phone login screen and then closes it. Back presses and
 * touches outside are blocked, while any click routed to onClick closes it.
 */
package com.zalrezo.gundam.fengwo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.login.LoginPhoneActivity;
import com.zalrezo.gundam.fengwoscript.ui.OutUserView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.vip.bean.LoginResultV1Info;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.ScreenUtil;

import de.greenrobot.event.EventBus;

public class OutUser1Dialog extends Activity implements View.OnClickListener {

	private OutUserView mView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With outside touches disabled here and back consumed in onKeyDown, the window stays open
		// until a click or a login event closes it.
		this.setFinishOnTouchOutside(false);
		final LoginResultV1Info info = getIntent().getParcelableExtra(LoginResultV1Info.class.getName());
		mView = new OutUserView(this, info, this);
		setContentView(R.layout.float_user_out_activity);
		LinearLayout backgroundLayout = (LinearLayout) this.findViewById(R.id.background_ly);
		// The user view is added at a fixed 298 by 256 dp, converted to pixels for this screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(this, 298),
				ScreenUtil.dip2px(this, 256));
		backgroundLayout.addView(mView, layoutParams);
		setBlurEffect();
		setDialogSize();
		// Stored user info is cleared every time this screen is created, before the EventBus
		// registration.
		LoginManager.getInstance().clearUserInfo();
		// 事件注册
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStart(){
		super.onStart();

	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 事件注销
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(VipEvent.LoginStatueEvent event) {
		// A login success just closes. A login failure opens the login screen and then closes. A
		// time-out and every other type are ignored.
		if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS) {
			this.finish();
		} 		else if (event.mType == VipEvent.LoginStatueEvent.LOGIN_FAILED) {
			IntentUtil.toHomeResutActivity(this, LoginPhoneActivity.class);
			finish();
		}   else if (event.mType == VipEvent.LoginStatueEvent.LOGIN_TIME_OUT) {
		}
	}
	@Override
	public void onClick(View v) {
		// Every click sent to this listener closes the screen, whichever view it comes from.
		finish();
	}
	//窗口大小设为屏幕大小
	public void setDialogSize() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = ScreenUtil.getCurrentScreenWidth1(this);
		lp.height = ScreenUtil.getCurrentScreenHeight1(this);
		getWindow().setAttributes(lp);
	}
	//背景不变暗
	public void setBlurEffect() {
		Window window = getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		// A value of 0.0 leaves the content behind the window undarkened.
		windowParams.dimAmount = 0.0f;
		window.setAttributes(windowParams);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true without calling super means back never closes this screen; other keys
			// keep the default handling.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
