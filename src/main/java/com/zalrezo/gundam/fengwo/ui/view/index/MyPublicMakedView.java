/*
 * Keeps TwitterPageListView's rows, paging and onPage bookkeeping, but takes pages from
 * MyPublicMakedModel instead of a URL. Because request is replaced, the null base URL and zero
 * user id given to the parent are never used to build a request. Each reply ends in onPage, so
 * refresh, next page and failure work as in the parent.
 */
package com.zalrezo.gundam.fengwo.ui.view.index;

import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwo.bean.respone.MyPublicMakedResultInfo;
import com.zalrezo.gundam.fengwo.model.MyPublicMakedModel;
import com.zalrezo.gundam.fengwo.ui.view.TwitterPageListView;
import com.zalrezo.gundam.fengwoscript.bean.respone.result.ResultRdataWrapper;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * My scripts, "published" tab: the user's published scripts (MyPublicMakedModel, MyScriptListV1).
 */
public class MyPublicMakedView extends TwitterPageListView {
    private MyPublicMakedModel mModel;

    public MyPublicMakedView(Context context) {
        super(context, null, 0);
    }

    @Override
    protected void request(int page) {
        // The model is created on the first request and reused for later pages.
        if (mModel == null) {
            mModel = new MyPublicMakedModel();
        }
        mModel.loadData(page, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                @SuppressWarnings("unchecked")
                ResultRdataWrapper<MyPublicMakedResultInfo> wrapper = (ResultRdataWrapper<MyPublicMakedResultInfo>) object;
                // A non-1 code or missing data ends the load as a failure: rows are kept and the
                // page does not advance.
                if (wrapper.getCode() != 1 || wrapper.data == null) {
                    onPage(null, null);
                } else {
                    // Rdata becomes the page's rows and Pages the paging info that load reads for
                    // the next page number.
                    onPage(wrapper.data.Rdata, wrapper.data.Pages);
                }
            }

            @Override
            public void uiDataError(VolleyError error) {
                onPage(null, null);
            }
        });
    }
}
