/*
 * Requests one page of the signed-in user's list from the MyFavoriteListV5 endpoint and parses the
 * reply as a ResultForPageWrapper of TwitterInfo arrays. Only the two-argument loadData sends a
 * request; the three-argument overload is empty.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.model.inf.IScripttNewRunModel;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 脚本最新运行模式
 */
public class ScriptNewRunModel implements IScripttNewRunModel
{
	/**
	 * Built once with the first caller's listener and mJson, then reused for every later page.
	 */
	private ActivityHttpHelper mActivityHttpHelper;

	// 定义JSON解析接口
	private IAnalysisJson mJson = new IAnalysisJson()
	{

		@Override
		public Object getData(String json)
		{
			return HttpUtil.dataSwitch(json, new TypeToken<ResultForPageWrapper<TwitterInfo[]>>() {});
		}
	};

	@Override
	public void loadData(int currentPage, IUIDataListener mListener, Object extra)
	{
	}

	@Override
	public void loadData(int currentPage, IUIDataListener mListener)
	{
		try
		{
			// The URL is the endpoint plus page and user ID parameters. Exceptions are printed and
			// swallowed, so a failure sends nothing.
			String baseUrl = "http://app.host.example/api/MyFavoriteListV5?";
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(currentPage);
			info.setUserID(LoginManager.getInstance().getUid());
			String prames = info.toPrames();
			String url = baseUrl + prames;
			if (mActivityHttpHelper == null)
			{
				mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
			}
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
