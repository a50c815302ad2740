/*
 * Drives the search screen: it loads hot keywords, runs a paged search for a key and shows topic
 * and user matches as list headers above the matching posts. loadSearchKey resets the header and
 * page state, saves the key as history and requests page 1; load then asks for the following pages
 * with the same key. mListener rebuilds the post list and headers when page 1 arrives and appends
 * later pages. Every success or error ends in loadFinshSearch, which chooses the success or empty
 * state from the lists held here. The item and header click handlers read from these same lists
 * and adapters.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.view.View;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.model.SearchModel;
import com.zalrezo.gundam.fengwo.model.inf.ISearchModel;
import com.zalrezo.gundam.fengwo.ui.inf.ISearchView;
import com.zalrezo.gundam.fengwo.ui.view.searchview.SearchKeyPeopleView;
import com.zalrezo.gundam.fengwo.ui.view.searchview.SearchKeyTopicsView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.AuthorSendGameResultInfo;
import com.zalrezo.gundam.model.HotWorldResultInfo;
import com.zalrezo.gundam.model.PageInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.SearchResultTotalInfo;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.model.TwitterInfo;
import com.zalrezo.gundam.model.UserInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchPresenter {
	private ISearchModel model;
	private ISearchView mView;
	/**
	 * Key of the current search; load reuses it, so loadSearchKey must run first.
	 */
	private String mKey;
	private List<TwitterInfo> mInfos;
	private List<TopicInfo> mTopicInfos;
	private List<UserInfo> mUserInfos;
	/**
	 * One of the lists loadFinshSearch checks when choosing between the success and empty states.
	 */
	private List<AuthorSendGameResultInfo> mAutoPlayGameResultInfos;
	private PageInfo mPageInfo;

	public SearchPresenter(ISearchView view) {
		this.mView = view;
		model = new SearchModel();
		// The listeners are built here so they exist before any load method hands them to the
		// model.
		iniIUIDataListener();
	}

	private IUIDataListener mHotKeyListener;
	private IUIDataListener mListener;

	private void iniIUIDataListener() {
		mHotKeyListener = new IUIDataListener() {

			@Override
			public void uiDataSuccess(Object object) {
				try {
					ResultWrapper<?> wrapper = (ResultWrapper<?>) object;
					// A missing wrapper, a code other than 1, or missing data leaves the hot
					// keyword list untouched.
					if (wrapper == null || wrapper.getCode() != 1 || wrapper.getData() == null) {
						return;
					}
					HotWorldResultInfo info = (HotWorldResultInfo) wrapper.getData();
					mView.getHotKeyAdapter().notifyDataSetChanged(info.getRdata());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed hot keyword request is ignored, and the adapter keeps its old contents.
			@Override
			public void uiDataError(VolleyError error) {
			}
		};

		mListener = new IUIDataListener() {
			@Override
			public void uiDataSuccess(Object object) {
				try {
					@SuppressWarnings("unchecked")
					ResultWrapper<SearchResultTotalInfo> wrapper = (ResultWrapper<SearchResultTotalInfo>) object;
					SearchResultTotalInfo totalInfo = wrapper.getData();
					// A rejected search shows the server message and skips the list update; the
					// finally block still ends the loading state.
					if (wrapper.getCode() != 1) {
						ToastUtil.showToast(BaseApplication.getInstance(), wrapper.getMsg());
						return;
					}
					PageInfo pageInfo = wrapper.getData().getPages();
					// 第一页加载添加头部view
					if (pageInfo.getCurrentPage() == 1) {
						// A fresh post list for page 1 replaces the results of any earlier key.
						mInfos = new ArrayList<TwitterInfo>();
						// 初始化头部view
						mView.clearAdapter();
						// 话题
						mTopicInfos = totalInfo.getTopicList();
						// A header is added only for a non-empty list, so a search with no topic
						// or user matches shows posts alone.
						if (!Util.isCollectionEmpty(mTopicInfos)) {
							SearchKeyTopicsView view = (SearchKeyTopicsView) mView.getTopicInfoHeadView();
							view.initData(mTopicInfos);
							mView.addHeadView(view);
						}

						// 用户
						mUserInfos = totalInfo.getUserList();
						if (!Util.isCollectionEmpty(mUserInfos)) {
							SearchKeyPeopleView view = (SearchKeyPeopleView) mView.getUserInfoHeadView();
							view.initData(mUserInfos);
							mView.addHeadView(view);
						}
					}
					// On page 1, mInfos is still the empty list created above, so the flag is 1
					// there only when users matched. On later pages, matching topics plus already
					// loaded posts also give 1. Any null list gives 0.
					if (mInfos != null && mTopicInfos != null && mUserInfos != null
							&& (mUserInfos.size() > 0 || (mTopicInfos.size() > 0 && mInfos.size() > 0))) {
						model.shuJuMaiDian(1);// 如果包含的话数据埋点
					} else {
						model.shuJuMaiDian(0);
					}
					// Posts are appended after the flag is sent, so this page's posts do not count
					// toward it.
					mInfos.addAll(totalInfo.getRdata());

					mView.getAdapter().notifyDataSetChanged(mInfos);
					// Stored only after the adapter update succeeds, so a page that failed is
					// requested again by the next load.
					mPageInfo = pageInfo;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					loadFinshSearch();
				}
			}

			@Override
			public void uiDataError(VolleyError error) {
				loadFinshSearch();
			}
		};
	}

	public void loadFinshSearch() {
		// Ends the list's next-page loading; paging stops after the last page.
		mView.getIILoadViewState().loadFinish(mPageInfo != null && mPageInfo.getIsLastPage() == 1);
		// Shows the success state as soon as any of the post, topic, user or game result lists
		// holds items, checked in that order. The empty state shows only when all of them are null
		// or empty.
		if (!Util.isCollectionEmpty(mInfos)) {
			mView.onLoadSuccess();
		} else if (!Util.isCollectionEmpty(mTopicInfos)) {
			mView.onLoadSuccess();
		} else if (!Util.isCollectionEmpty(mUserInfos)) {
			mView.onLoadSuccess();
		} else if (!Util.isCollectionEmpty(mAutoPlayGameResultInfos)) {
			mView.onLoadSuccess();
		} else {
			mView.onLoadEmpty();
		}
	}

	/** 加载热门搜索 */
	public void loadHotKey() {
		model.loadDataHotKey(mHotKeyListener);
	}

	/** 加载 */
	public void loadSearchKey(String key) {
		// Header data and the old query's page state are cleared before the new query, so load()
		// asks for page 1 until it arrives. The post list is replaced only when page 1 arrives.
		mTopicInfos = null;
		mUserInfos = null;
		// With the page info cleared, loadFinshSearch also reports paging as unfinished until the
		// new result arrives.
		mPageInfo = null;
		mView.clearHeadView();
		mKey = key;
		// 添加历史搜索
		SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().HOT_SEARCH_WORLD, mKey);
		mView.onLoadStart();
		model.loadData(1, mListener, mKey);
	}

	/** 加载：采用分页 */
	public void load() {
		int page = 0;
		// With no page info the first page is requested; otherwise the next one, e.g. current page
		// 2 asks for page 3.
		if (mPageInfo == null) {
			page = 1;
		} else {
			page = mPageInfo.getCurrentPage() + 1;
		}
		model.loadData(page, mListener, mKey);
	}

	/**
	 * 点击item
	 */
	public void onItemClick(int position) {
		try {
			// A user who is not logged in is sent to the login screen instead of the post.
			if (!LoginManager.getInstance().isLogin()) {
				IntentUtil.toLoginChangeActivity(mView.getActivity());
			} else {
				// position indexes the adapter's data; an out-of-range index or an item that is
				// not a TwitterInfo ends in the catch block with no navigation.
				TwitterInfo info = (TwitterInfo) mView.getAdapter().getData().get(position);
				IntentUtil.toTwitterContentActivity(mView.getActivity(), info.getTwitterID(), info.getShowType(), false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击 热门搜索
	 */
	public void onClickHotKey(int position) {
		try {
			// The clicked keyword goes through searchByHot, so it is trimmed and put in the input
			// field rather than searched directly.
			HotWorldResultInfo info = (HotWorldResultInfo) mView.getHotKeyAdapter().getData().get(position);
			searchByHot(info.getKeyTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击 topci头部
	 */
	public void onClickTopicHead(int position) {
		try {
			// position indexes the topic header list from the last page-1 response; 2 is passed
			// as-is to the result screen.
			IntentUtil.toSearchForTopicResultActivity(mView.getActivity(), mTopicInfos.get(position).getTopicID(), 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击 userINFO 头部
	 */
	public void onClickUserHead(int position) {
		try {
			// Opens the post list for the user at that position in the user header list.
			IntentUtil.toTwitterListActivity(mView.getActivity(), mUserInfos.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 热门搜索
	 */
	public void searchByHot(String key) {
		// This fills the input field and moves the cursor to the end; the screen's text watcher
		// then starts the search. Blank keys after trimming are ignored.
		String keStry = key.trim();
		if (!keStry.equals("")) {
			mView.getInputEt().setText(keStry);
			mView.getInputEt().setSelection(keStry.length());
		}
	}

	/**
	 * 初始化历史纪录
	 */
	public void initData() {
		// "" is the default when no key has been saved, which hides the history row.
		String historyKey = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().HOT_SEARCH_WORLD, "");
		if (StringUtil.isEmpty(historyKey)) {
			mView.getHistory().setVisibility(View.GONE);
		} else {
			mView.getHistory().setVisibility(View.VISIBLE);
			mView.getHistoryTextView().setText(historyKey);
		}
	}
}
