/*
 * Fetches the signed-in user's notice messages from the notice endpoint, page by page or from a
 * given MaxId, and prunes them before the UI listener sees them. Both request paths share one
 * lazily built helper tied to mJson, whose parser runs the pruning on the returned list. Type 4
 * messages get their Content parsed into checkContentInfo. Type 5 messages are dropped when their
 * filter config excludes this user, app version, channel, VIP window or stored topics. Other types
 * pass through unchanged.
 */
package com.zalrezo.gundam.fengwo.model;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.MsgFilterTopicInfo;
import com.zalrezo.gundam.fengwo.bean.request.MessageNotificationRequestInfo;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationItemInfo;
import com.zalrezo.gundam.fengwo.model.inf.IMessageNotificationModel;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultForPageListWrapper;
import com.zalrezo.gundam.tools.db.MsgFilterTopicInfoDao;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.bean.CheckContentInfo;
import com.zalrezo.util.DateUtil;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.utils.jsons.JsonUtil;

import java.util.Iterator;
import java.util.List;

public class MessageNotificationModel implements IMessageNotificationModel
{
	/**
	 * Built on the first request with that call's listener and mJson, then reused by both request
	 * methods, so a listener passed on a later call is not given to a helper.
	 */
	private ActivityHttpHelper mActivityHttpHelper;

	// 定义JSON解析接口
	private IAnalysisJson mJson = new IAnalysisJson()
	{

		@Override
		public Object getData(String json)
		{
			ResultForPageListWrapper<MessageNotificationInfo> info = (ResultForPageListWrapper<MessageNotificationInfo>) HttpUtil.dataSwitch(json, new TypeToken<ResultForPageListWrapper<MessageNotificationInfo>>() {});

			// The page is pruned in place before it is returned, so the listener only receives
			// messages that survived filterItem(List).
			filterItem(info.data.rdata);

			return info;
		}
	};

	/**
	 * 加载数据
	 * @param mListener
	 */
	@Override
	public void loadData(int pageNum, int pageSzieNum, IUIDataListener mListener)
	{
		try
		{
			if (mActivityHttpHelper == null)
			{
				mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
			}
			// The URL is the endpoint plus a query string of user ID, page and page size. Any
			// exception while building or sending is only printed, and then no request is sent.
			MessageNotificationRequestInfo info = new MessageNotificationRequestInfo();
			info.UserID = LoginManager.getInstance().getUid();
			info.setCurrentPage(pageNum);
			info.setPageSize(pageSzieNum);
			String baseUrl = "http://app.host.example/api/GetNoticeMsg?";
			String prames = info.toPrames();
			String url = baseUrl + prames;
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void loadData(IUIDataListener mListener)
	{

	}

	@Override
	public void loadData(IUIDataListener mListener, Object extra)
	{

	}

	@Override
	public void loadData(int page, IUIDataListener mListener)
	{
		// Page size is fixed at 50, the same size loadDataForMaxId uses.
		loadData(page, 50, mListener);
	}

	@Override
	public void loadDataForMaxId(int id, IUIDataListener mListener)
	{
		try
		{
			if (mActivityHttpHelper == null)
			{
				mActivityHttpHelper = new ActivityHttpHelper(mListener, mJson);
			}
			MessageNotificationRequestInfo info = new MessageNotificationRequestInfo();
			info.UserID = LoginManager.getInstance().getUid();
			info.setCurrentPage(1);
			info.setPageSize(50);
			// Compared with the paged request, MaxId is the only extra parameter, and the page is
			// always the first one.
			info.MaxId = id;
			String baseUrl = "http://app.host.example/api/GetNoticeMsg?";
			String prames = info.toPrames();
			String url = baseUrl + prames;
			mActivityHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 返回为true时过滤
	 * @param filter
	 * @param target
	 */
	private boolean filterItem(String filter, String target)
	{
		// An empty filter or empty target never filters. Both sides are lowercased and wrapped in
		// commas so only whole entries match: filter "1.2,1.3" with target "1.3" finds ",1.3," and
		// is kept, while target "1.31" finds nothing and is filtered.
		if ((!StringUtil.isEmpty(filter)) && (!StringUtil.isEmpty(target)))
		{
			filter = "," + filter.toLowerCase() + ",";
			target = "," + target.toLowerCase() + ",";

			if (!filter.contains(target))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 返回为true时过滤
	 * @param time
	 * @param nowTimeStr
	 * @param longVipTimeStr
	 */
	private boolean filterItem2(int time, String nowTimeStr, String longVipTimeStr)
	{
		if (time == 0)
		{
			return false;
		}

		// A nonzero window with no VIP expiry on record always filters the item.
		if (StringUtil.isEmpty(longVipTimeStr))
		{
			return true;
		}

		long nowTime = DateUtil.stringToLong(nowTimeStr, "yyyy-MM-dd HH:mm:ss");
		long longVipTime = DateUtil.stringToLong(longVipTimeStr, "yyyy-MM-dd");
		// 3600L keeps the product in long arithmetic so large hour counts cannot overflow int; 72
		// hours gives 259,200,000 ms.
		long difTime = time * 3600L * 1000;

		long dTime = longVipTime - nowTime;

		// The item is kept only when expiry lies from now to just under the window. With 72 hours,
		// an expiry 48 hours ahead gives 172,800,000 ms and is kept, while an expiry already
		// passed is negative and is filtered.
		if ((dTime < 0) || (dTime >= difTime))
		{
			return true;
		}

		return false;
	}

	/**
	 * 返回为true时过滤
	 * true表示过滤
	 * @param topicID
	 */
	private boolean filterItem3(String topicID, List<MsgFilterTopicInfo> filte)
	{
		// No topics means no topic condition. Otherwise an empty store filters the item. Unlike
		// filterItem, this match is case-sensitive.
		if (StringUtil.isEmpty(topicID))
		{
			return false;
		}

		if (filte == null || filte.isEmpty())
		{
			return true;
		}

		for (MsgFilterTopicInfo f : filte)
		{
			// A whole-item match in the comma list, like the other filters.
			if (("," + topicID + ",").contains("," + f.getTopicID() + ","))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 过滤条目
	 * @param list
	 */
	private void filterItem(List<MessageNotificationInfo> list)
	{
		// Version, channel, VIP expiry, user ID and stored topics are read once and shared by
		// every message in the loop.
		String chnanelversion = PackageUtil.getVersionName(BaseApplication.getInstance(), BaseApplication.getInstance().getPackageName());
		String chnanelName = BaseApplication.getInstance().getChannel();
		String time = LoginManager.getInstance().VIPExpireTime();
		String name = String.valueOf(LoginManager.getInstance().getUid());
		List<MsgFilterTopicInfo> favor = MsgFilterTopicInfoDao.getInstance().queryAll();

		// Removal goes through the iterator so the list can shrink during the walk without a
		// ConcurrentModificationException.
		Iterator<MessageNotificationInfo> it = list.iterator();

		while (it.hasNext())
		{
			MessageNotificationInfo info = it.next();

			if (info.MsgType == 4)
			{
				String userGameAccountInsure_str = info.Content;
				info.checkContentInfo = (CheckContentInfo) JsonUtil.parsData(userGameAccountInsure_str, CheckContentInfo.class);
				continue;
			}
			if (info.MsgType == 5)
			{
				// Checks run in the order user, version, channel, VIP window, topics, and the
				// first one that filters removes the message.
				MessageNotificationItemInfo itemInfo = (MessageNotificationItemInfo) JsonUtil.parsData(info.FilterConfig, MessageNotificationItemInfo.class);

				if (filterItem(itemInfo.Users, name))
				{
					it.remove();
					continue;
				}

				if (filterItem(itemInfo.Version, chnanelversion))
				{
					it.remove();
					continue;
				}

				if (filterItem(itemInfo.Channel, chnanelName))
				{
					it.remove();
					continue;
				}

				if (filterItem2(itemInfo.VipLeaveTime, info.NowTime, time))
				{
					it.remove();
					continue;
				}

				if (filterItem3(itemInfo.Topics, favor))
				{
					it.remove();
					continue;
				}
			}
		}
	}
}
