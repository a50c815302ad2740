package com.zalrezo.gundam.loadstate;

import android.view.View;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.loadstate.inf.ILoadData;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;

/**
 * A screen with load states shown in place of its content view (getContentView): loading, empty and
 * failed, whose retry loads page 1 again. It receives its own HTTP replies (IUIDataListener,
 * IAnalysisJson).
 */
public abstract class BaseLoadStateActivity extends BaseLocalActionbarActivity
        implements ILoadState, ILoadData, IUIDataListener, IAnalysisJson {

    private LocalLoadHelper mLoadHelper;

    /**
     * Built on the first load-state call, so getContentView is needed only by then, not when the
     * activity is constructed.
     */
    private LocalLoadHelper getLoadHelper() {
        if (mLoadHelper == null) {
            mLoadHelper = new LocalLoadHelper(this, getContentView(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry shows the loading state first, then reloads from page 1, not from the
                    // page that failed.
                    onLoadStart();
                    loadData(1);
                }
            });
        }
        return mLoadHelper;
    }

    public abstract View getContentView();

    @Override
    public abstract Object getData(String json);

    @Override
    public abstract void loadData(int page);

    @Override
    public abstract void uiDataSuccess(Object object);

    @Override
    public abstract void uiDataError(VolleyError error);

    /**
     * Redraws the content after new data; nothing by default.
     */
    public void invalidateViews() {
    }

    /**
     * Called when there is no network; nothing by default.
     */
    public void disconnectNetWork() {
    }

    @Override
    public void onLoadStart() {
        getLoadHelper().onLoadStart();
    }

    @Override
    public void onLoadSuccess() {
        getLoadHelper().onLoadSuccess();
    }

    @Override
    public void onLoadEmpty() {
        getLoadHelper().onLoadEmpty();
    }

    @Override
    public void onLoadFailed() {
        getLoadHelper().onLoadFailed();
    }
}
