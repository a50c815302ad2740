/*
 * Runs keyword searches and hot-keyword lookups, each through its own lazily built helper and
 * parser. The search request object and its send time are kept after each search so shuJuMaiDian
 * can report the last search. Field initializers such as mJson run at construction, before any
 * method, whatever their textual position.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.inf.ISearchModel;
import com.zalrezo.gundam.manager.ShuJuMaiDianManager;
import com.zalrezo.gundam.model.HotWorldResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.SearchResultTotalInfo;
import com.zalrezo.gundam.model.request.BaseRequestInfo;
import com.zalrezo.gundam.model.request.SearchRequestInfo;
import com.zalrezo.gundam.model.request.StatisticsuInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.Date;

/**
 * 搜索model
 */
public class SearchModel implements ISearchModel
{
	private ActivityHttpHelper mActivityHttpHelper;
	/**
	 * Kept apart from mActivityHttpHelper so hot-key replies are parsed with mHotKeyJson rather
	 * than the search parser.
	 */
	private ActivityHttpHelper mHotKeyActivityHttpHelper;
	/**
	 * Reused across searches, so it always holds the latest key and page; it stays null until the
	 * first search.
	 */
	private SearchRequestInfo mRequestInfo;

	private Date requestTime;

	@Override
	public void loadData(int currentPage, IUIDataListener mListener, Object searchKey)
	{
		try
		{
			if (mRequestInfo == null)
			{
				mRequestInfo = new SearchRequestInfo();
			}
			if (mActivityHttpHelper == null)
			{
				mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
			}
			// searchKey must be a String. Any other type throws here, and no request is sent.
			mRequestInfo.setSearchKey((String) searchKey);
			mRequestInfo.setCurrentPage(currentPage);
			String baseUrl = "http://app.host.example/api/SearchV7?";
			// The search parameters are followed by a fixed StatisticsuInfo parameter block.
			String prames = mRequestInfo.toPrames() + new StatisticsuInfo(1, 1002, 100201).toPrames();
			String url = baseUrl + prames;

			// Set just before sending, so shuJuMaiDian pairs the request with its send time.
			requestTime = new Date();

			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 定义JSON解析接口
	private IAnalysisJson mJson = new IAnalysisJson()
	{

		@Override
		public Object getData(String json)
		{
			return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<SearchResultTotalInfo>>() {});
		}
	};

	@Override
	public void loadData(int currentPage, IUIDataListener mListener)
	{
		// With no key, an empty string is sent as the search key.
		this.loadData(currentPage, mListener, "");
	}

	@Override
	public void loadDataHotKey(IUIDataListener mListener)
	{
		try
		{
			BaseRequestInfo info = new BaseRequestInfo();
			String prames = info.toPrames();
			String baseUrl = "http://app.host.example/api/GetSearchKey?";
			String url = baseUrl + prames;
			if (mHotKeyActivityHttpHelper == null)
			{
				mHotKeyActivityHttpHelper = new ActivityHttpHelper(mListener, mHotKeyJson);
			}
			mHotKeyActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// 定义热词JSON解析接口
	private IAnalysisJson mHotKeyJson = new IAnalysisJson()
	{
		@Override
		public Object getData(String json)
		{
			return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<HotWorldResultInfo>>() {});
		}
	};

	@Override
	public void shuJuMaiDian(int result)
	{
		// If it is called before any search, both mRequestInfo and requestTime are still null.
		ShuJuMaiDianManager.getInstance().ShuJuMaiDian_SSLS(BaseApplication.getInstance(), result, mRequestInfo, requestTime);
	}
}
