/*
 * Pages notice messages into a recycler list, with this view acting as its own IHttpPresenter and
 * as the listener of MessageNotificationModel. load asks for the page after the last one that
 * arrived, and refreshLoad asks for page 1. Both record the requested page so the reply knows how
 * to use it. A successful reply starts a fresh list for page 1 or appends to the list, moves mPage
 * forward, and reports to LoadViewResultHelper with a flag set when the page came back empty.
 */
package com.zalrezo.gundam.fengwo.ui.view.leftmenu;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.adapter.MessageNotificationListAdapter;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.fengwo.model.MessageNotificationModel;
import com.zalrezo.gundam.model.ResultForPageListWrapper;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.helper.LoadViewResultHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages, notices tab (GetNoticeMsg, filtered by the model). A notice opens its screen by type.
 * An empty page ends the paging.
 */
public class MessageNotificationView extends DefaultRecyclerView implements IHttpPresenter, IUIDataListener {
    /**
     * Created in getIHttpPresenter, so that call must come before load and refreshLoad.
     */
    private MessageNotificationModel mModel;
    private List<MessageNotificationInfo> mInfos;
    /**
     * Last page that arrived successfully; it stays 0 until the first reply, so the first load
     * asks for page 1.
     */
    private int mPage;
    /**
     * Page of the request in flight, read when the reply arrives to choose between replacing and
     * appending.
     */
    private int mRequestPage;

    public MessageNotificationView(Context context) {
        super(context);
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        mModel = new MessageNotificationModel();
        return this;
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new MessageNotificationListAdapter(getContext());
    }

    @Override
    public void load() {
        mRequestPage = mPage + 1;
        mModel.loadData(mRequestPage, this);
    }

    @Override
    public void refreshLoad() {
        mRequestPage = 1;
        mModel.loadData(mRequestPage, this);
    }

    @Override
    public void uiDataSuccess(Object object) {
        @SuppressWarnings("unchecked")
        List<MessageNotificationInfo> list = ((ResultForPageListWrapper<MessageNotificationInfo>) object).data.rdata;
        // Page 1 replaces the list so a refresh drops old rows; after pages 1 to 3, a refresh
        // requests 1 and the rows of all three pages are discarded.
        if (mRequestPage == 1 || mInfos == null) {
            mInfos = new ArrayList<MessageNotificationInfo>();
        }
        mInfos.addAll(list);
        // mPage moves only on success, so after an error the next load asks for the same page
        // again.
        mPage = mRequestPage;
        getAdapter().notifyDataSetChanged(mInfos);
        // The fourth argument is 1 when this page is empty and 0 otherwise.
        LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), list, list.isEmpty() ? 1 : 0, getAdapter(), getIILoadViewState(), this);
    }

    @Override
    public void uiDataError(VolleyError error) {
        LoadViewResultHelper.loadFinsh(BaseApplication.getInstance(), null, 0, getAdapter(), getIILoadViewState(), this);
    }
}
