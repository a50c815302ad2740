/*
 * Decides whether to prompt the user to switch to the main package. If the running app is not that
 * package and the package is among the installed user apps, it posts a delayed message, and the
 * handler shows a popup over the stored view. The single shared instance keeps the context and
 * view from the first getInstance call. recycle cancels any pending prompt and drops the instance,
 * so the next getInstance captures new ones.
 */
package com.zalrezo.gundam.tools.units;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.zalrezo.gundam.view.dialog.ChildUpdateToFatherPopWin;
import com.zalrezo.util.PackageUtil;

import java.util.List;

/**
 * 检测本机是否已安装冯蜗本体，并提示切换的管理类
 * 
 *
 */
public class CheckPackageVersionManager
{

	private Context context;
	private View view;

	private static CheckPackageVersionManager manager;

	/**
	 * Built with no looper argument, so it runs on the looper of the thread that constructs the
	 * manager; only message 1001 is acted on.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1001)
			{
				showDialog();
			}
		}
	};

	private CheckPackageVersionManager(Context context, View view)
	{
		this.context = context;
		this.view = view;
	}

	/**
	 * 单例
	 * 
	 * @return
	 */
	public static CheckPackageVersionManager getInstance(Context context,
			View view)
	{
		if (manager == null)
		{
			synchronized (CheckPackageVersionManager.class)
			{
				if (manager == null)
				{
					manager = new CheckPackageVersionManager(context, view);
				}
			}
		}
		return manager;
	}

	/**
	 * 开启本体安装检测
	 */
	public void startSearchLocalApps()
	{
		// Skips the check when this app already is the main package, so it never prompts itself.
		if(context.getPackageName().equals("com.zalrezo.gundam")){
			return;
		}
		
		if(checkLocalPackageHasMainVersion()){
			handler.sendEmptyMessageDelayed(1001, 800);
		}
	}

	/**
	 * 检测是否有冯蜗的本体apk存在
	 * 
	 * @return
	 */
	private boolean checkLocalPackageHasMainVersion() {
		boolean result = false;
		List<PackageInfo> list = PackageUtil.getUserApp(context);
		for (PackageInfo pack : list) {
			if (pack.packageName.equals("com.zalrezo.gundam")){
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 显示dialog
	 */
	private void showDialog()
	{
		ChildUpdateToFatherPopWin childUpdateToFatherPopWin = new ChildUpdateToFatherPopWin(
				context, 2);
		childUpdateToFatherPopWin.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 销毁
	 */
	public void recycle()
	{
		// Removing pending messages keeps the popup from appearing after teardown; clearing the
		// instance lets a later getInstance use a fresh context and view.
		handler.removeCallbacksAndMessages(null);
		manager = null;
	}
}
