/*
 * Drives a paged statistics list. load asks the model for the page after the last one received, or
 * page 1 before any; refreshLoad asks for page 1; one listener handles every reply. A reply with
 * code 1 sets both totals, starts a fresh list on page 1 or appends otherwise, and gives the whole
 * list to the adapter. Success and error both end in loadFinsh, which passes the new rows and the
 * last-page flag to LoadViewResultHelper.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwo.bean.DataStatisticsInfo;
import com.zalrezo.gundam.fengwo.bean.respone.DataStatisticsResultInfo;
import com.zalrezo.gundam.fengwo.model.DataStatisticsModel;
import com.zalrezo.gundam.fengwo.model.inf.IDataStatisticsModel;
import com.zalrezo.gundam.fengwo.ui.inf.IDataStatisticsView;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.zalrezo.gundam.model.PageInfo;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计: yesterday's running time of the user's scripts (YesterdayLivingV6), paged, with the VIP
 * and normal totals.
 */
public class DataStatisticsPresenter {
	private IDataStatisticsView mView;
	private IDataStatisticsModel model;
	private List<DataStatisticsInfo> mInfos;
	private PageInfo mPageInfo;

	public DataStatisticsPresenter(IDataStatisticsView view) {
		this.mView = view;
		model = new DataStatisticsModel();
	}

	public void load() {
		// With mPageInfo at page 3 this asks for page 4; mPageInfo only moves after a code-1
		// reply, so a failed load asks for the same page again.
		model.loadData(mPageInfo == null ? 1 : mPageInfo.getCurrentPage() + 1, mListener);
	}

	public void refreshLoad() {
		model.loadData(1, mListener);
	}

	/**
	 * A row shows all there is of a script's statistics; a click does nothing more.
	 */
	public void itemOnClick(int position) {
	}

	private IUIDataListener mListener = new IUIDataListener() {
		@Override
		public void uiDataSuccess(Object object) {
			List<DataStatisticsInfo> list = null;
			try {
				@SuppressWarnings("unchecked")
				ResultRdataWrapper<DataStatisticsResultInfo> wrapper = (ResultRdataWrapper<DataStatisticsResultInfo>) object;
				if (wrapper.getCode() == 1) {
					DataStatisticsResultInfo info = wrapper.data;
					mView.setVIPLivingText(info.VIPLiving);
					mView.setNomalLivingText(info.NomalLiving);
					list = info.Rdata;
					// Page 1 means a refresh, so earlier rows are dropped; the null check covers
					// the first reply.
					if (info.Pages.getCurrentPage() == 1 || mInfos == null) {
						mInfos = new ArrayList<DataStatisticsInfo>();
					}
					mInfos.addAll(list);
					mView.getAdapter().notifyDataSetChanged(mInfos);
					// Stored after the rows are merged, so the next load counts from this page.
					mPageInfo = info.Pages;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when the cast throws or the code isn't 1, so the loading state is
				// ended on every reply; list is still null in those cases.
				loadFinsh(list);
			}
		}

		@Override
		public void uiDataError(VolleyError error) {
			loadFinsh(null);
		}
	};

	private void loadFinsh(List<DataStatisticsInfo> list) {
		// Until a page has arrived, 0 is passed as the last-page flag.
		int isLastPage = mPageInfo == null ? 0 : mPageInfo.getIsLastPage();
		LoadViewResultHelper.loadFinsh(mView.getMContext(), list, isLastPage, mView.getAdapter(), mView.getIILoadViewState(), mView);
	}
}
