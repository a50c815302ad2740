/*
 * Fetches a paged list of TwitterInfo posts through ScriptNewRunModel and shows the pages gathered
 * so far in the view's adapter. load and refreshLoad both pass mListener to the model. On success,
 * the listener starts a new list when page 1 arrives, appends the page and keeps its PageInfo,
 * which the next load uses to choose the following page. Both success and error end with
 * LoadViewResultHelper.loadFinsh, so the view leaves its loading state either way.
 */
package com.zalrezo.gundam.fengwo.presenter;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.ScriptNewRunModel;
import com.zalrezo.gundam.fengwo.model.inf.IScripttNewRunModel;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultForPageWrapper;
import com.zalrezo.gundam.model.ResultForPageWrapperInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 脚本界面:收藏
 */
public class ScripttNewRunPresenter implements IHttpPresenter {

	private IScripttNewRunModel model;
	private IRecyclerLoadView mView;
	/**
	 * Posts from every page received since the last page-1 response; null until page 1 first
	 * arrives.
	 */
	private List<TwitterInfo> mInfos;
	/**
	 * Page info of the last successful response; null means nothing has loaded yet.
	 */
	private PageInfo mPageInfo;
	public ScripttNewRunPresenter(IRecyclerLoadView view) {
		this.mView = view;
		model = new ScriptNewRunModel();
	}
	public void load() {
		// Requests the page after the last one received, e.g. current page 3 asks for page 4; with
		// no response yet it asks for page 1.
		int page = 0;
		if (mPageInfo == null) {
			page = 1;
		} else {
			page = mPageInfo.getCurrentPage() + 1;
		}
		model.loadData(page, mListener);
	}
	public void refreshLoad() {
		// The success handler starts a new list when page 1 arrives, so earlier pages are dropped
		// only once the response comes in.
		model.loadData(1, mListener);
	}
	private IUIDataListener mListener = new IUIDataListener() {
		@Override
		public void uiDataSuccess(Object object) {
			List<TwitterInfo> twitterInfos = null;
			PageInfo info = null;
			IAdapterHelp adapter = null;
			try {
				@SuppressWarnings("unchecked")
				ResultForPageWrapper<TwitterInfo[]> wrapper = (ResultForPageWrapper<TwitterInfo[]>) object;
				// These values are read before the code check so the finally block can still
				// report them when the server rejects the request.
				ResultForPageWrapperInfo<TwitterInfo[]> rDataInfo = wrapper.getData();
				twitterInfos = Arrays.asList(wrapper.getData().getRdata());
				info = rDataInfo.getPages();
				adapter = mView.getAdapter();
				if (wrapper.getCode() != 1) {
					MyToast.showToast(BaseApplication.getInstance(), wrapper.getMsg());
					return;
				}
				// Only page 1 creates the list; a later page appends to the list that earlier
				// pages built.
				if (rDataInfo.getPages().getCurrentPage() == 1) {
					mInfos = new ArrayList<TwitterInfo>();
				}
				mInfos.addAll(twitterInfos);
				adapter.notifyDataSetChanged(mInfos);
				mPageInfo = info;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 0 is passed when the response gave no readable page info.
				int isLastPage = 0;
				if (info != null) {
					isLastPage = info.getIsLastPage();
				}
				LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), twitterInfos, isLastPage, adapter, mView.getIILoadViewState(), mView);
			}
		}

		@Override
		public void uiDataError(VolleyError error) {
			IAdapterHelp adapter = mView.getAdapter();
			// With no earlier success there is no page info, so 0 is reported; the null list marks
			// that no new items came in.
			int isLastPage = 0;
			if (mPageInfo != null) {
				isLastPage = mPageInfo.getIsLastPage();
			}
			LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null, isLastPage, adapter, mView.getIILoadViewState(), mView);
		}
	};
}
