/*
 * Runs the splash screen: it asks the server for a welcome ad, shows it with a 3-2-1-0 countdown,
 * and then opens the home screen or a configured entry screen. onCreate sends the request and arms
 * a 3.5 s timeout on handlerTimeOut. The request callbacks in initData then take one of two paths:
 * they download the ad image, which starts the countdown with message 1, or they fall back to the
 * logo through message 9. Every countdown step on mHandler cancels the timeout, so whichever
 * starts first decides how the screen ends. Tapping the ad or the skip button leaves early, and
 * onDestroy drops all pending messages.
 */
package com.zalrezo.gundam.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.application.CrashHandler;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.ShuJuMaiDianManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.TopicsInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.model.WelcomeImgInfo;
import com.zalrezo.gundam.model.request.WelcomeRequestInfo;
import com.zalrezo.gundam.service.MyPushIntentService;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.tools.umeng.UMMpushManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.RippleView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.mobileanjian.ipc.stuff.AppAttr;
import com.zalrezo.util.SharepreferenceUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.base.BaseActionbarActivity;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class GuiActivity extends BaseActionbarActivity {

	/**
	 * Bottom bar shown under a loaded ad and hidden for the logo fallback.
	 */
	private RelativeLayout mRlayBombg;
	/**
	 * Made visible once ad image loading ends, whether it succeeded or failed, and hidden by
	 * showImgNoAct.
	 */
	private RelativeLayout mRlayPass;
	/**
	 * Whole response data. mWelcomeInfo below is its getImgList() entry, the single ad that is
	 * shown and tagged on the image view.
	 */
	private WelcomeImgInfo mWelcomeImgInfo;
	private WelcomeImgInfo mWelcomeInfo;
	private RelativeLayout mGuiActivity;
	private ImageView ivWelcome;
	private BaseApplication application;
	/**
	 * 用于逻辑判断显示时间或者调转页面
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Messages 1 to 4 form a countdown one second apart. Message 1 shows 3 and message
				// 4 shows 0 and opens home, so home opens 3 s after message 1. Every step first
				// cancels the 3.5 s timeout, so once a step runs, only the countdown ends the
				// screen.
				switch (msg.what) {
				case 1:
					removeTimeoutHandler();
					tvBackTime.setText("3");
					mHandler.sendEmptyMessageDelayed(2, 1000);
					break;
				case 2:
					removeTimeoutHandler();
					tvBackTime.setText("2");
					mHandler.sendEmptyMessageDelayed(3, 1000);
					break;
				case 3:
					removeTimeoutHandler();
					tvBackTime.setText("1");
					mHandler.sendEmptyMessageDelayed(4, 1000);
					break;
				case 4:
					removeTimeoutHandler();
					tvBackTime.setText("0");
					toHome();
					break;
				// No ad available: show the logo instead and (re)join the countdown at "2" after
				// 500 ms. Home then opens about 2.5 s after the last message 9.
				case 9:
					Log.i(GuiActivity.class.getSimpleName(), "7 --- nomal");
					removeTimeoutHandler();
					showImgNoAct();
					removeHandlerMsg();
					mHandler.sendEmptyMessageDelayed(2, 500);
					break;

				// Behaves exactly like message 1: shows 3 and schedules step 2 one second later.
				case 10:
					removeTimeoutHandler();
					tvBackTime.setText("3");
					mHandler.sendEmptyMessageDelayed(2, 1000);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};

	private ActivityHttpHelper mGetWelcomeImg;
	/**
	 * Set on the first request failure, so the welcome request is resent at most once.
	 */
	private boolean mRetried;

	/**
	 * Fires 3500 ms after onCreate only if no countdown step has cancelled it, and goes home
	 * without waiting for the ad. Because it unregisters the receiver here, the later unregister
	 * attempt in onDestroy ends in the caught exception.
	 */
	Handler handlerTimeOut = new Handler() {
		public void handleMessage(Message msg) {
			unRegisterReceive();
			removeHandlerMsg();
			toHome();
			super.handleMessage(msg);
		};
	};

	private void removeTimeoutHandler() {
		if (handlerTimeOut != null && handlerTimeOut.hasMessages(1)) {
			handlerTimeOut.removeMessages(1);
		}
	}

	private TextView tvBackTime;
	private RippleView mLlayBackTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gui_activity);
		BaseApplication.getInstance().initParamsForGui();
		application = (BaseApplication) this.getApplication();
		CrashHandler.getInstance().init(this);
		String app_version_num_name = UpDateVersionUtil.getPackageVersionName(
				BaseApplication.getInstance(), BaseApplication.getInstance()
						.getPackageName());
		// Stores the installed version name under NOW_APP_VERSION_NAME on every launch.
		SharepreferenceUtils.setSharedPreferencesToString(
				MyValues.getInstance().NOW_APP_VERSION_NAME,
				app_version_num_name);
		// Relies on mGetWelcomeImg, which initData builds. If it is still null, the
		// NullPointerException is caught inside getWelcomeImg and only the timeout below moves the
		// screen on.
		getWelcomeImg();
		registerReceive();
		// Upper bound on waiting for the ad: if no countdown step runs within 3.5 s, home opens
		// directly.
		handlerTimeOut.sendEmptyMessageDelayed(1, 3500);

		AppAttr.setAppName(getResources().getString(R.string.app_my_name));
		// 获取友盟推送实例
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		UMMpushManager.getInstance().addActivityPush(this);
		// 数据埋点
		ShuJuMaiDianManager.getInstance().ShuJuMaiDian_RJQD(this, 1);
		// A failure to start push is printed and ignored, so the splash flow continues.
		try {
			UMMpushManager.getInstance().startPush(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		saveStartAppNums();
		mGetWelcomeImg = new ActivityHttpHelper(new IUIDataListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void uiDataSuccess(Object obj) {
				// Any exception in this handler is swallowed. In that case no message is sent, and
				// the 3.5 s timeout ends the screen.
				try {
					ResultWrapper<WelcomeImgInfo> result = (ResultWrapper<WelcomeImgInfo>) obj;
					// Only code 1 with data counts as success. Every other answer, like a network
					// error, falls back to the logo through message 9.
					if (result != null && result.getCode() == 1) {
						if (result.getData() != null) {
							mWelcomeImgInfo = result.getData();
							mWelcomeInfo = mWelcomeImgInfo.getImgList();
							if (mWelcomeInfo != null) {
								// An ad exists: it is shown on white with the bottom bar, and the
								// image is tagged so the click listener can read which ad was
								// tapped. The countdown waits for the download in downloadWelImg.
								mGuiActivity.setBackgroundColor(Color.WHITE);
								mRlayBombg.setVisibility(View.VISIBLE);
								ivWelcome.setTag(mWelcomeInfo);
								ivWelcome.setOnClickListener(ivWelcomeListener);
								downloadWelImg(mWelcomeInfo);
							} else {
								mRlayBombg.setVisibility(View.GONE);
								// No ad this time, so the cached welcome image folder is deleted.
								Util.DeleteFolder(application
										.getWelcomeImgPath(GuiActivity.this));
								mHandler.sendEmptyMessage(9);
							}
						} else {
							mHandler.sendEmptyMessage(9);
						}
					} else {
						mHandler.sendEmptyMessage(9);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				Log.i(GuiActivity.class.getSimpleName(), "4----uidataerror");
				// Each failure (re)starts the logo countdown; the first one sends the request again.
				mHandler.sendEmptyMessage(9);
				error.printStackTrace();
				// 请求失败时重新请求
				if (!mRetried) { mRetried = true; getWelcomeImg(); }
			}

		}, new IAnalysisJson() {

			@SuppressWarnings("serial")
			@Override
			public Object getData(String json) {

				// The anonymous TypeToken subclass keeps the generic type
				// ResultWrapper<WelcomeImgInfo>, which a plain class literal would lose to
				// erasure. This lets dataSwitch build the typed wrapper that uiDataSuccess casts.
				return HttpUtil
						.dataSwitch(
								json,
								new TypeToken<ResultWrapper<WelcomeImgInfo>>() {
								});

			}
		});

	}

	/**
	 * Loads the ad image over a placeholder. Either outcome shows mRlayPass and starts the
	 * countdown with message 1, so a failed download still holds the screen for 3 s.
	 */
	private void downloadWelImg(WelcomeImgInfo mWelcomeInfo) {
		// 开始下载欢迎页的图片
		ImageLoader.getInstance().displayImage(mWelcomeInfo.getImgPath(),
				ivWelcome,
				ImageLoaderManager.getDisplayImageOptions(R.drawable.touming),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						mHandler.sendEmptyMessage(1);
						mRlayPass.setVisibility(View.VISIBLE);
					}

					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The bitmap becomes the view's background, stretched to the view bounds,
						// and the placeholder stays as the foreground image. setBackground exists
						// only from API 16, hence setBackgroundDrawable below that level.
						android.graphics.drawable.Drawable d = new BitmapDrawable(
								loadedImage);
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							ivWelcome.setBackgroundDrawable(d);
							ivWelcome.setImageResource(R.drawable.touming);
						} else {
							ivWelcome.setBackground(d);
							ivWelcome.setImageResource(R.drawable.touming);
						}
						mRlayPass.setVisibility(View.VISIBLE);
						mHandler.sendEmptyMessage(1);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	/**
	 * Reads the launch count from the data_file preferences (default 0) and writes it back plus
	 * one, so the first launch stores 1.
	 */
	private void saveStartAppNums() {
		int nums = SharepreferenceUtil.getSharePreInt(this,
				"data_file", "start_app_nums", 0);
		nums++;
		SharepreferenceUtil.putSharePreInt(this, "data_file",
				"start_app_nums", nums);
	}

	@Override
	public void initListener() {
		// Skip opens the next screen first and then clears pending steps. Clicks and both handlers
		// run on the main thread, so no queued step can run in between and open home a second
		// time.
		mLlayBackTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toHome();
				removeHandlerMsg();
				removeTimeoutHandler();
				finish();
			}
		});
	}

	@Override
	public void initView() {
		// These view fields are used by the handlers, callbacks and listeners without null checks.
		application = (BaseApplication) this.getApplication();
		ivWelcome = (ImageView) findViewById(R.id.img_welcome);
		tvBackTime = (TextView) findViewById(R.id.tv_back_time);
		mLlayBackTime = (RippleView) findViewById(R.id.llay_back_time);

		mRlayPass = (RelativeLayout) findViewById(R.id.common_head_index);
		mRlayBombg = (RelativeLayout) findViewById(R.id.rlay_welcome_bottom_def);
		mGuiActivity = (RelativeLayout) findViewById(R.id.gui_activity);
	}

	@Override
	public void initActionBar() {

	}

	public void onResume() {
		super.onResume();
		// Page timing for analytics starts here and ends in onPause under the same simple class
		// name.
		MobclickAgent.onPageStart(this.getClass().getSimpleName()); // 统计页面
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	private void showImgNoAct() {
		try {
			// Fallback view: the logo is set as the image view's background and both bars are
			// hidden. Any failure is only logged.
			ivWelcome.setBackgroundResource(R.drawable.gui_logo_top);
			mRlayPass.setVisibility(View.GONE);
			mRlayBombg.setVisibility(View.GONE);
			Log.i(GuiActivity.class.getSimpleName(), "6 --- nomal");
		} catch (Exception e) {
			Log.i(GuiActivity.class.getSimpleName(), "5 --- error");
			e.printStackTrace();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process instead of only closing this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Reads the ad tagged on the image in uiDataSuccess and routes by its ad object type. Each
	 * navigating branch clears the countdown first so it cannot also open home, then finishes. The
	 * two packet types that only finish rely on onDestroy to drop queued messages.
	 */
	private OnClickListener ivWelcomeListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WelcomeImgInfo welImgInfo = (WelcomeImgInfo) v.getTag();
			String path = welImgInfo.getH5Url();
			String name = welImgInfo.getTitle();
			int typeType = welImgInfo.getAdObject();
			long topicSTID = welImgInfo.getSTID();
			TopicsInfo tInfo = new TopicsInfo();
			// fromWhere 2 marks the splash as the source. tInfo is passed on only by the native
			// activity branch.
			tInfo.setFromWhere(2);// 启动页
			tInfo.setUrl(path);
			tInfo.setSTitle(name);

			UMManager.getInstance().onEvent(GuiActivity.this,
					"WelcomeGuangGaoTongJi");// 统计闪屏广告点击量
			if (typeType == MyValues.getInstance().AD_TO_TOPIC_TEM) {// 跳转专题
				UMManager.getInstance().onEvent(GuiActivity.this, "专题点击");
				removeHandlerMsg();
				IntentUtil.toStidPage(GuiActivity.this, topicSTID, 1);// 启动页来的专题
																		// 1
				finish();
			} else if (typeType == MyValues.getInstance().AD_TO_TOPIC_ACT) {// 跳原生活动页
				UMManager.getInstance().onEvent(GuiActivity.this, "专题点击");
				removeHandlerMsg();
				IntentUtil.toActTopic(tInfo, GuiActivity.this, 1);
				finish();
			} else if (typeType == MyValues.getInstance().AD_TO_RED_PACKET) {// 微信红包
				// 微信红包统计

				UMManager.getInstance().onEvent(GuiActivity.this,
						"WXRedPacketDoorClick");
				removeHandlerMsg();
				IntentUtil.toActivity(GuiActivity.this, 1);
				finish();
			} else if (typeType == MyValues.getInstance().AD_TO_COC_PACKET) {
				finish();
			} else if (typeType == MyValues.getInstance().AD_TO_HSZZ_PACKET) {
				finish();
			} else {
				// Any other type opens a generic page only when the trimmed url starts with http
				// or HTTP and mark is true. A url beginning with Http matches neither prefix, so
				// the tap does nothing and the countdown continues.
				if (path != null
						&& (path.trim().startsWith("http") || path.trim()
								.startsWith("HTTP")) && mark) {
					removeHandlerMsg();
					AdResultInfoItem infoItem = new AdResultInfoItem();
					infoItem.setAdUrl(path);
					infoItem.setAdName(name);
					// 通用页面
					IntentUtil.toTemporary(GuiActivity.this, infoItem, 1);
					finish();
				}
			}
		}
	};
	/**
	 * Static, so it is shared by every instance of this screen. The generic-page branch requires
	 * it to be true.
	 */
	private static boolean mark = true;

	/**
	 * Chooses the screen after the splash from the AuthorId and SpecialId string resources and the
	 * TOPIC_ID manifest meta-data, where -1 means unset. If all three are -1, the index opens.
	 * Otherwise an author id wins once (guarded by firstOpenFWDTB_ZuoZhe), then a topic id on
	 * every launch, then a special id once (guarded by firstOpenFWDTB_zhuanti), and finally the
	 * index.
	 */
	private void toHome() {
		try {
			String AuthorId = getResources().getString(R.string.AuthorId);
			String TopicId = Util.getMetaData(this, "TOPIC_ID", "-1");
			String SpecialId = getResources().getString(R.string.SpecialId);
			if ("-1".equals(AuthorId) && "-1".equals(TopicId)
					&& "-1".equals(SpecialId)) {
				toIndexPage();
			} else {
				if (SharepreferenceUtils
						.getSharedPreferencesToInt(
								"firstOpenFWDTB_ZuoZhe",
								1) == 1
						&& AuthorId != null && !"-1".equals(AuthorId)
						&& AuthorId.trim().length() > 0) {
					// 是否第一次跳转到该作者页面
					UserInfo mUserInfo = new UserInfo();
					// A non-numeric id throws NumberFormatException, which is caught below and
					// printed, so that call opens nothing.
					long authorID = Long.parseLong(AuthorId.trim());
					mUserInfo.setUserID(authorID);
					mUserInfo.setFromWhere(1);
					IntentUtil.toTwitterListActivity(GuiActivity.this,
							mUserInfo);
					// The flag is set to 0 so later launches skip the author page. With AuthorId
					// 42 and the other ids -1, the first launch opens author 42 and later ones
					// fall through to the index.
					SharepreferenceUtils
							.setSharePreferencesToInt(
									"firstOpenFWDTB_ZuoZhe",
									0);
					finish();
				} else {
					// Unlike the author and special cases, there is no first-open flag, so a set
					// TOPIC_ID opens its search results on every launch.
					long topicID = Long.valueOf(Util.getMetaData(this,
							"TOPIC_ID", "-1"));
					if (topicID != -1) {
						IntentUtil.toSearchForTopicResultActivity(GuiActivity.this, topicID, 1);
						finish();
					} else {
						if (SharepreferenceUtils
								.getSharedPreferencesToInt(
										"firstOpenFWDTB_zhuanti",
										1) == 1
								&& SpecialId != null
								&& !"-1".equals(SpecialId)
								&& SpecialId.trim().length() > 0) {
							// 是否第一次跳转到该专题页
							long specialID = Long
									.parseLong(SpecialId.trim());
							IntentUtil.toStidPage(GuiActivity.this, specialID, 1);
							SharepreferenceUtils
									.setSharePreferencesToInt(
											"firstOpenFWDTB_zhuanti",
											0);
							finish();
						} else {
							toIndexPage();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void toIndexPage() {
		// Hands IndexListView's class name to the main-activity launcher, then closes the splash.
		String toViewName = IndexListView.class.getName();
		IntentUtil.toGunDamMainActivity(GuiActivity.this, toViewName);
		finish();
	}

	/**
	 * Clears countdown steps 1 to 4 and the timeout. Messages 9 and 10 are left queued.
	 */
	private void removeHandlerMsg() {
		try {
			removeTimeoutHandler();
			if (mHandler.hasMessages(1)) {
				mHandler.removeMessages(1);
			}
			if (mHandler.hasMessages(2)) {
				mHandler.removeMessages(2);
			}
			if (mHandler.hasMessages(3)) {
				mHandler.removeMessages(3);
			}
			if (mHandler.hasMessages(4)) {
				mHandler.removeMessages(4);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getWelcomeImg() {

		try {
			Log.i(GuiActivity.class.getSimpleName(), "1");
			Log.i(GuiActivity.class.getSimpleName(), "2");
			// Builds the GET url from the fixed endpoint plus toPrames() of a request carrying the
			// logged-in user id, and sends it with the shared TIME_OUT. The answer arrives in the
			// listeners set up in initData.
			WelcomeRequestInfo requestInfo = new WelcomeRequestInfo();
			requestInfo.setUserID(LoginManager.getInstance().getUid());
			String prames = requestInfo.toPrames();
			String getUrl = "https://app.splash-api.example/api/GetWelcomeV5?";
			String url = getUrl
					+ prames;
			CLog.sysout("欢迎页URL=" + url);
			mGetWelcomeImg.sendGetRequest(this, url,
					MyValues.getInstance().TIME_OUT);
		} catch (Exception e) {
			Log.i(GuiActivity.class.getSimpleName(), "3--error");
			e.printStackTrace();
		}
	}

	/**
	 * Exposes mHandler so other code can post countdown messages to this screen.
	 */
	public Handler getmHandler() {
		return mHandler;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * 注册广播
	 */
	private void registerReceive() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MyValues.getInstance().WELCOME_IMG_DOWNLOAD_DONE);
			// Registered in onCreate, then unregistered either by the timeout or by onDestroy.
			registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 反注册广播
	 */
	private void unRegisterReceive() {
		try {
			// Unregistering a receiver that is no longer registered makes unregisterReceiver throw
			// IllegalArgumentException, which this catch absorbs when both the timeout and
			// onDestroy run.
			if (receiver != null)
				unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the helper's request, the ad image and the queued countdown and timeout before the
	 * activity goes away, after the receiver has been dropped.
	 */
	@Override
	protected void onDestroy() {
		unRegisterReceive();
		if(mGetWelcomeImg != null) {
			mGetWelcomeImg.stopRequest();
		}
		// Cancels the image load so its listener cannot post message 1 or touch views after
		// teardown.
		ImageLoader.getInstance().cancelDisplayTask(ivWelcome);
		mHandler.removeCallbacksAndMessages(null);
		handlerTimeOut.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
