/*
 * Runs a WebView-based VIP payment page. initWebView configures the WebView, adds two JavaScript
 * bridges and installs a client that reports page start, finish and error to the ILoadState.
 * isNetworkEnable loads the signed pay URL and arms a 30-second timeout on mHand; a finished page
 * or an error cancels it, and otherwise the handler loads a local error page. isErrorUrl is reset
 * at each page start so that onPageFinished does not report success after an error. The ILoadState
 * passed in is cast to IWXPayEntryActivity, and in back to Activity, so it must be both.
 */
package com.zalrezo.gundam.vip.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.request.PayRequestInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.js.JsCallAndroid;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.pay.VipPayJsCallAndroid;
import com.zalrezo.gundam.utils.pay.ZfbPay;
import com.zalrezo.gundam.vip.model.VipPayModle;
import com.zalrezo.gundam.wxapi.WXPayEntryActivity;
import com.zalrezo.gundam.wxapi.inf.IWXPayEntryActivity;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

import de.greenrobot.event.EventBus;

public class VipPayPresenter implements IBasePresenter
{
	private ActivityHttpHelper mActivityHttpHelper; 
	/**
	 * Help page that onClickHelp opens in the external browser.
	 */
	private final String mHelpStr="http://mp.weixin.qq.com/s?__biz=EXAMPLE_BIZ&mid=0&idx=1&sn=EXAMPLE_SN&scene=0#wechat_redirect";
	/**
	 * Appended to the app's files directory to form the database and app-cache path.
	 */
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	private ILoadState vipPayUIInf;
	private VipPayModle vipPayModle;
	
	private boolean isErrorUrl=false;//url是否错误
	/**
	 * Fires only when the timeout set in isNetworkEnable runs out; it replaces the page with the
	 * bundled error page.
	 */
	private Handler mHand = new Handler(){
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			IWXPayEntryActivity payEntry=(IWXPayEntryActivity) vipPayUIInf;
			payEntry.getWebView().loadUrl("file:///android_asset/vip_error.html");
		};
	}; ;
	/**
	 * The same object is used both for load-state callbacks and, by casting, for the views the
	 * presenter fills.
	 */
	public VipPayPresenter(ILoadState vipPayUIInf)
	{
		this.vipPayUIInf = vipPayUIInf;
		vipPayModle = new VipPayModle();
	}

	public void isNetworkEnable(WebView mWebView)
	{
		// When offline, no page is loaded: a toast is shown and the load is marked failed.
		if(vipPayModle.isNetworkEnable()){
			try
			{
				if(mActivityHttpHelper == null){
					// The callbacks do nothing because, in this class, the helper is used only by
					// urlSign to compute the signature. It is created before urlSign runs, which
					// reads it.
					mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener()
					{
						@Override
						public void uiDataSuccess(Object object)
						{
						}

						@Override
						public void uiDataError(VolleyError error)
						{
						}
					});
				}
				mWebView.loadUrl(urlSign("https://app.service.example/RedirectToPay?"));
				//30秒超时显示错误页
				mHand.removeMessages(1);
				// 30000 ms timeout; removing any pending message first keeps only one timeout
				// active across repeated calls.
				mHand.sendEmptyMessageDelayed(1, 30000);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}else {
			ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.please_connect_networka));
			vipPayUIInf.onLoadFailed();
		}
	}
	
	/**
	 * 配置webview属性
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void initWebView(WebView mWebView,final Context context) {
		WebSettings webSettings = mWebView.getSettings();
		// setMixedContentMode exists only from API 21, so older devices keep their default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(false);

		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		// 开启 DOM storage API 功能
		webSettings.setDomStorageEnabled(true);
		// AppCache API得开启
		webSettings.setAppCacheEnabled(true);
		// 不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 设置缓存路径 要自己指定路径的话 可以用这两句代码
		String cacheDirPath = mWebView.getContext().getFilesDir()
				.getAbsolutePath() + APP_CACAHE_DIRNAME;
		webSettings.setDatabasePath(cacheDirPath);
		webSettings.setAppCachePath(cacheDirPath);
		// 添加适配模式
		mWebView.setInitialScale(70);

		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// 添加js交互接口类
		mWebView.addJavascriptInterface(new VipPayJsCallAndroid(
				(Activity) mWebView.getContext()), "VipPayJsCallAndroid");

		mWebView.addJavascriptInterface(new JsCallAndroid(
				(Activity) mWebView.getContext(),0), "JsCallAndroid");

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every navigation inside this WebView; when the network is
				// off, the navigation is silently dropped.
				if (vipPayModle.isNetworkEnable()) {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.i(ZfbPay.class.getSimpleName(), "onPageStarted--url:"+url);
				isErrorUrl=false;//每次加载该值都设为false
				vipPayUIInf.onLoadStart();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i(ZfbPay.class.getSimpleName(), "onPageFinished--url:"+url);
				// A page that hit onReceivedError has already reported failure, so success is not
				// reported over it.
				if(!isErrorUrl)
				{
					vipPayUIInf.onLoadSuccess();
				}
				  // Any finished page, error or not, cancels the pending timeout.
				  if (mHand != null) {
					   mHand.removeMessages(1);
					 }
				CLog.e(context.getPackageName(), view.hashCode()+"---webview finished");
			}

			@Override
			public void onFormResubmission(WebView view, Message dontResend,
					Message resend) {
				super.onFormResubmission(view, dontResend, resend);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Log.i(ZfbPay.class.getSimpleName(), "onReceivedError--url:"+failingUrl);
				isErrorUrl=true;
				vipPayUIInf.onLoadFailed();
				if (mHand != null) {
				   mHand.removeMessages(1);
				 }
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// 证书校验失败时不加载页面
				 handler.cancel() ;
			}		
		});




	}
	public void onDestory() {
		if (mHand != null) {
			mHand.removeMessages(1);
		}
		// After this no timeout can be delivered; the null checks in the WebView client keep later
		// callbacks from using the handler.
		mHand = null;
		
	}

	public void initData(Intent intent)
	{
		// The title extra is keyed by the pay activity's simple class name; a missing or empty
		// value falls back to the default open title.
		String mTitle=intent.getStringExtra(WXPayEntryActivity.class.getSimpleName());//获取
		if(StringUtil.isEmpty(mTitle)){
			mTitle="开通";
		}
		IWXPayEntryActivity payEntry=(IWXPayEntryActivity) vipPayUIInf;
		TextView mUserNameTv = payEntry.getUserNameTv();
		// The user name is filled only when both the TextView exists and isLoginV70 reports a
		// login.
		if (mUserNameTv != null && LoginManager.getInstance().isLoginV70()) {
			mUserNameTv.setText(LoginManager.getInstance().getUserName());
		}
		setTitle(mTitle);
	}
	
	  private  void setTitle(String title){
		  IWXPayEntryActivity payEntry=(IWXPayEntryActivity) vipPayUIInf;
			TextView mTitleTv = payEntry.getTitleTv();
			if(mTitleTv!=null){
				mTitleTv.setText(title);
			}
	  }
	
	/**
	  * 修改标题
	  * @param event
	  */
	 public void onEventMainThread(Event.VipPayTitleUpdate event){
		 // Lets other code retitle the screen; it is delivered only between register and
		 // unregister.
		 setTitle(event.title);
	 }
	
	public void onClickHelp()
	{
		//跳转到浏览器
		IntentUtil.toOutOfBrowser1(BaseApplication.getInstance(),mHelpStr);
	}

	@Override
	public void register()
	{
		EventBus.getDefault().register(this);
	}

	@Override
	public void unregister()
	{
		EventBus.getDefault().unregister(this);
	}
	
	  /**
	   * Builds the query from PayBusType (the key_where extra, 1 if absent) and the user id, then
	   * signs that whole string. For example, base plus params gives "...?a=1&b=2", to which
	   * "&Sign=" plus the signature and "&R=" plus the helper's R are appended. On an exception
	   * str keeps what it held: empty, or unsigned if signing fails.
	   */
	  private String urlSign(String url){
		 String str ="";
		try {
			PayRequestInfo payRequestInfo=new PayRequestInfo();
			IWXPayEntryActivity payEntry=(IWXPayEntryActivity) vipPayUIInf;
			payRequestInfo.PayBusType=payEntry.getMyIntent().getIntExtra("key_where", 1);//1开通VIP；2续费；3投保
			payRequestInfo.UserID=LoginManager.getInstance().getUid();
			str = url+payRequestInfo.toPrames();
			str+="&Sign="+mActivityHttpHelper.getAllMsgSigner(str)+"&R="+mActivityHttpHelper.R;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		  
		  return str;
	  }
	  
	  /**
	   * 返回
	   */
	  public void back(){
		  IWXPayEntryActivity payEntry=(IWXPayEntryActivity) vipPayUIInf;
		  String title=payEntry.getTitleTv().getText().toString();
			// These exact titles mark the first pay page, so the activity closes; under any other
			// title the WebView steps back in its own history.
			if(title.equals("开通VIP")||title.equals("VIP续费")||title.equals("续费VIP")||title.equals("VIP开通")){
				Activity activity = (Activity) vipPayUIInf;
				activity.finish();
			}else{
				payEntry.getWebView().goBack();
			}
	  }
}
