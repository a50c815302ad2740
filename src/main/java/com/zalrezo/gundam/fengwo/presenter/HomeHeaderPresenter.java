/*
 * Loads the home header's shortcut entries. loadData first posts an event asking for leveling
 * games to refresh, then asks HomeHeaderModel for shortcuts. mGetHomeShortcutsListener adds the
 * shortcuts to the view's shortcut adapter when the response code is 1. Other codes are ignored,
 * and parse failures and request errors are only logged.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwo.bean.GetHomeShortcutsInfo;
import com.zalrezo.gundam.fengwo.bean.respone.GetHomeShortcutsResultInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.model.HomeHeaderModel;
import com.zalrezo.gundam.fengwo.ui.inf.IHomeHeaderView;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.download.util.Log;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeHeaderPresenter {
	private IHomeHeaderView iView;
	private HomeHeaderModel model;
	public HomeHeaderPresenter(IHomeHeaderView iView) {
		this.iView = iView;
		this.model = new HomeHeaderModel();
	}

	/**
	 * 加载页面所有数据的接口
	 */
	public void loadData() {
		EventBus.getDefault().post(new IndexListViewEvent.RefreshLevelingGameEvent());
		model.loadGetHomeShortcutsData(mGetHomeShortcutsListener);
	}
	/**
	 * Empty: this presenter subscribes to nothing, so register and unregister do no work.
	 */
	public void registerEvent() {

	}

	public void unRegisterEvent() {

	}


	private IUIDataListener mGetHomeShortcutsListener = new IUIDataListener() {

		@Override
		public void uiDataSuccess(Object object) {
			try {
				ResultRdataWrapper<GetHomeShortcutsResultInfo> mWrapper = (ResultRdataWrapper<GetHomeShortcutsResultInfo>) object;
				if (mWrapper.getCode() == 1) {
					List<GetHomeShortcutsInfo> getHomeShortcutsInfos = mWrapper.data.Rdata;
					// The list is passed on as received; a cast failure or missing data ends in
					// the catch below, and the adapter is left unchanged.
					iView.getGetHomeShortcutsRecyclerAdapter().notifyDataSetChangedAddList(getHomeShortcutsInfos);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void uiDataError(VolleyError error) {
			Log.i(HomeHeaderPresenter.class.getSimpleName(),"eoor:"+error.getMessage());
		}
	};

}
