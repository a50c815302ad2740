/*
 * Shows the signed-in user's VIP status and offers the VIP actions. initView inflates the layout
 * and finds its children, initListener wires the title tap and four ripple buttons, and loadData
 * sends a GET for the user's info through the inherited mActivityHttpHelper. getData parses a JSON
 * reply into ResultWrapper<UserInfo>, and uiDataSuccess hands a valid user to setUserInfo, which
 * switches between the member header and the bottom open-VIP bar. isLoaded is shared by loadData,
 * startRequestUserInfo and setUserInfo, and decides whether a reload shows the loading state
 * again. While attached to a window the view is registered on EventBus, so a VipViewRefreshEvent
 * re-requests the user info.
 */
package com.zalrezo.gundam.view.vip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.inf.ISaveRstore;
import com.zalrezo.gundam.loadstate.BaseLoadStateRelativityLayout;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.request.UserCentreRequestInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

public class VipView extends BaseLoadStateRelativityLayout implements   View.OnClickListener,ISaveRstore
{

	private TextView         vipTime;         //会员时限time
	private RippleView       renew;           //续费VIP
	private RippleView       viewProgress;    //查看投保进度
	private RippleView       apply;           //去申请保险
	private TextView         textTitle;
	private TextView         userName;
	private ImageView        headImg;
	/**
	 * Header block that setUserInfo makes visible only when the user is a VIP.
	 */
	private LinearLayout     vipHead;
	private RippleView       bottomOpenVip;
	/**
	 * Open-VIP bar, shown when the user is logged out or not a VIP.
	 */
	private LinearLayout     bottomBar;
	private ScrollView       scrollView;

	/**
	 * Becomes true only at the end of setUserInfo and false when logged out; while it is true,
	 * loadData skips onLoadStart, so refreshes after the first success do not bring back the
	 * loading state.
	 */
	private boolean          isLoaded;
	
	
	
	
	public VipView(Context context) {
		super(context);
	}

	public VipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	


	
	@Override
	public Object getData(String json) {
		// The anonymous TypeToken subclass keeps the generic type ResultWrapper<UserInfo> at
		// runtime, so dataSwitch can build that nested type.
		return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<UserInfo>>() {
		});
	}

	@Override
	public void initView()
	{
		// Inflating with this as the parent attaches the layout's children to this view; every
		// findViewById call below depends on it.
		LayoutInflater.from(mContext).inflate(R.layout.f2e_vip_special,
				this);
		textTitle     = (TextView) findViewById(R.id.actionbar_header_name_tv);
		textTitle.setText(R.string.vip_s_text);
		
		vipHead       = (LinearLayout) findViewById(R.id.vipHead);
		scrollView    = (ScrollView) findViewById(R.id.scrollView);
		headImg       = (ImageView) findViewById(R.id.headImg);
		userName      = (TextView) findViewById(R.id.userName);
		vipTime       = (TextView) findViewById(R.id.vipTime);
		renew         = (RippleView) findViewById(R.id.renew);
		viewProgress  = (RippleView) findViewById(R.id.viewProgress);
		apply         = (RippleView) findViewById(R.id.apply);
		bottomBar     = (LinearLayout) findViewById(R.id.bottomBar);
		bottomOpenVip = (RippleView) findViewById(R.id.bottomOpenVip);
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
		textTitle.setOnClickListener(this);
		
		renew.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				// Passes the renew title, where openVip passes the open title; the pay screen uses
				// the string it receives as its header.
				IntentUtil.toVipPayActivity(mContext, getResources().getString(R.string.vip_pay_renew_title));
				}
		});
		viewProgress.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				IntentUtil.toVipInsureScheduleActivity(mContext);
			}
		});
		apply.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				IntentUtil.toAccountInsureActivity(mContext);
			}
		});
		bottomOpenVip.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				openVip();
			}
		});
	}

	@Override
	public void loadData(int page) {
		// Shows the loading state only before a successful load; the request is still sent every
		// time.
		if (!isLoaded) {
			onLoadStart();
		}
		startRequestUserInfo();
	}



	private void startRequestUserInfo() {
		// With no login no request is made: the page is reported as loaded, the open-VIP bar is
		// shown and the member header is hidden. The null checks allow this to run before
		// initView.
		if (!LoginManager.getInstance().isLogin()) {
			isLoaded = false;
			onLoadSuccess();
			if (bottomBar != null) {
				bottomBar.setVisibility(View.VISIBLE);
			}
			if (vipHead != null) {
				vipHead.setVisibility(View.GONE);
			}

		} else {
			UserCentreRequestInfo userCentreRequestInfo = new UserCentreRequestInfo(
					LoginManager.getInstance().getUid());
			try {
				// toPrames turns the uid-based request object into the query string.
				final String url = "http://app.service.example/api/UserInfo?"
						+ userCentreRequestInfo.toPrames();
				CLog.sysout("个人信息URL=" + url);
				mActivityHttpHelper.sendGetRequest(mContext, url,
						MyValues.getInstance().TIME_OUT);
			} catch (Exception e) {
				// If building or sending fails, the error is only printed, and the load state
				// stays as loadData left it.
				e.printStackTrace();
			}
		}
	}

	@Override
	public View getContentView()
	{
		// The view the base layout treats as the content while it switches load states.
		return findViewById(R.id.scrollView);
	}

	@Override
	public Bundle onSaveInstance()
	{
		// No state is saved, so onRestoreInstanceState has nothing to read.
		return null;
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle)
	{
		
	}

	@Override
	public void uiDataSuccess(Object object)
	{
		try {
			// An unchecked cast: a reply of another type throws here and ends in onLoadEmpty. Code
			// 1 with non-null data counts as success; any other code, or null data, counts as a
			// failure.
			ResultWrapper<UserInfo> result = (ResultWrapper<UserInfo>) object;
			if (result.getCode() == 1) {
				UserInfo user = result.getData();
				if (user != null) {
					setUserInfo(user);
					onLoadSuccess();
				} else onLoadFailed();
			} else onLoadFailed();
		} catch (Exception e) {
			e.printStackTrace();
			onLoadEmpty();
		}
	}

	private void setUserInfo(UserInfo user) {
		String time = "";
		// A missing expiry time is shown as the fixed placeholder date.
		if (user.getVIPExpireTime() == null) {
			time = "0000-00-00";
		} else {
			time = user.getVIPExpireTime();
		}
		vipTime.setText("到期时间：" + time);
		// The default-avatar drawable is the placeholder while the head image path loads.
		GlideManager.glide(mContext, headImg, user.getHeadImgPath(),R.drawable.fw_nav_left_nologin_img);
		userName.setText(user.getNickName()); // 昵称
		// Only the value 1 counts as VIP; any other value takes the non-VIP branch.
		if (user.getIsVip()==1) { // 是vip显示续费和去投保						
			Drawable drawable= getResources().getDrawable(R.drawable.vip_ico_member);
	         // setCompoundDrawables draws with the drawable's own bounds, so they must be set
	         // first or the icon stays zero-sized; here they are the minimum width and height.
	         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	         userName.setCompoundDrawables(null, null, drawable, null);
	         vipHead.setVisibility(View.VISIBLE);
	         bottomBar.setVisibility(View.GONE);
	         // Bottom padding of 50 pixels appears only in the VIP layout; the non-VIP branch
	         // resets it to 0.
	         scrollView.setPadding(0, 0, 0, 50);
		} else {
			Drawable drawable= getResources().getDrawable(R.drawable.vip_ico_member_gray);
	         drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	         userName.setCompoundDrawables(null, null, drawable, null);
	         vipHead.setVisibility(View.GONE);
	         bottomBar.setVisibility(View.VISIBLE);
	         scrollView.setPadding(0, 0, 0, 0);
		}
		isLoaded = true;
	}

	@Override
	public void uiDataError(VolleyError error)
	{
		onLoadFailed();
	}

	@Override
	public void invalidateViews()
	{
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.actionbar_header_name_tv:
				// A tap on the header title scrolls the page back to the top.
				toTop();
				break;

			default:
				break;
		}	
	}

	private void openVip() {
		// Logged-out users go to login first; logged-in users go to the open-VIP payment screen.
		if (!LoginManager.getInstance().isLogin()) {
			IntentUtil.toLoginChangeActivity(mContext);
		} else{
			IntentUtil.toVipHomeResultPayActivity(getContext(), getResources()
					.getString(R.string.vip_pay_open_title));
		}				
	}
	
	private void toTop() {
			if (scrollView != null) {
				// The 100 ms delay lets pending layout finish before fullScroll jumps to the top.
				scrollView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_UP);
					}
				}, 100);
			}
		
	}
	
	/**
	 * EventBus calls this on the main thread because of the onEventMainThread name, so the request
	 * and the UI updates stay on the UI thread.
	 */
	public void onEventMainThread(VipEvent.VipViewRefreshEvent event) {
		startRequestUserInfo();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Unregistering here pairs with registering in onAttachedToWindow, so a detached view gets
		// no refresh events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}
}
