/*
 * Shows a popup when the app runs under a package other than the base one and that base package is
 * among the installed user apps. showDialog does nothing otherwise.
 */
package com.zalrezo.gundam.fengwo.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.Gravity;
import android.view.View;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.view.dialog.ChildUpdateToFatherPopWin;
import com.zalrezo.util.PackageUtil;

import java.util.List;

/**
 * 更新组件主包model
 */
public class UpdateMainVersionModel
{

	/**
	 * 是否安装了主包 true 安装 false 没安装
	 * @param context
	 */
	private boolean haveFengWoDefaultVersion(Context context)
	{
		// 如果是主包就不显示
		if ("com.zalrezo.gundam".equals(BaseApplication.getInstance().getPackageName()))
		{
			// Running as the base package itself never shows the popup.
			return false;
		}
		// 如果是子包 还判断主包安装没安装
		else
		{
			// Only user-installed apps are scanned, matched by exact package name.
			List<PackageInfo> packageInfos = PackageUtil.getUserApp(context);
			for (PackageInfo packageInfo : packageInfos)
			{
				if ("com.zalrezo.gundam".equals(packageInfo.packageName))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 展示dialog
	 * @param context
	 * @param parent
	 */
	private void showChildToFatherPopWin(final Context context, View parent)
	{
		ChildUpdateToFatherPopWin toFatherPopWin = new ChildUpdateToFatherPopWin(context, 2);
		// Shown with no gravity at offset 0,0 relative to the parent view's window.
		toFatherPopWin.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 显示dialog
	 * @param context
	 * @param parent
	 */
	public void showDialog(Context context, View parent)
	{
		if (haveFengWoDefaultVersion(context))
		{
			showChildToFatherPopWin(context, parent);
		}
	}
}
