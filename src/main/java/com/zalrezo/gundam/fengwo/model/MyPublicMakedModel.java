/*
 * Requests one page of the signed-in user's script list from the MyScriptListV1 endpoint and
 * parses the reply as a ResultRdataWrapper of MyPublicMakedResultInfo for the listener. Only the
 * two-argument loadData sends anything; the three-argument overload is empty.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.fengwo.bean.respone.MyPublicMakedResultInfo;
import com.zalrezo.gundam.fengwo.model.inf.IMyPublicMakedModel;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.request.BaseIndexRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * 我发布和制作的列表
 */
public class MyPublicMakedModel implements IMyPublicMakedModel
{
	/**
	 * Created on the first request with that call's listener, then reused; later listeners are not
	 * given to a helper.
	 */
	private ActivityHttpHelper mActivityHttpHelper;

	// 定义JSON解析接口
	private IAnalysisJson mJson = new IAnalysisJson()
	{

		@Override
		public Object getData(String json)
		{
			return HttpUtil.dataSwitch(json, new TypeToken<ResultRdataWrapper<MyPublicMakedResultInfo>>() {});
		}
	};

	@Override
	public void loadData(int currentPage, IUIDataListener mListener, Object extra)
	{
	}

	/**
	 * 加载数据
	 * @param currentPage
	 * @param mListener
	 */
	@Override
	public void loadData(int currentPage, IUIDataListener mListener)
	{
		try
		{
			// The query carries only page number and user ID. If an exception occurs, it is
			// printed and no request goes out.
			BaseIndexRequestInfo info = new BaseIndexRequestInfo();
			info.setCurrentPage(currentPage);
			info.setUserID(LoginManager.getInstance().getUid());
			String baseUrl = "http://app.host.example/api/MyScriptListV1?";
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
