/*
 * Forwards load-state changes to an ILoadState view helper and starts the first load through an
 * ILoadData. Either one may be null, and then its part is skipped.
 */
package com.beltato.core.basecontent.loadstate.helper;

import com.beltato.core.basecontent.loadstate.inf.ILoadData;
import com.beltato.core.basecontent.loadstate.inf.ILoadState;

/**
 * Joins a load-state view helper (loading / content / empty / failed) with the screen's loader.
 * firstdata() shows the loading state and loads page 1.
 */
public class HttpHelper {

    private ILoadState mLoadState;

    private ILoadData mLoadData;

    public HttpHelper(ILoadState loadState, ILoadData loadData) {
        mLoadState = loadState;
        mLoadData = loadData;
    }

    public void firstdata() {
        // The loading state is shown before the request starts, so a reply handled during loadData
        // is not covered by the spinner.
        onLoadStart();
        if (mLoadData != null) {
            // Pages are numbered from 1.
            mLoadData.loadData(1);
        }
    }

    public void onLoadStart() {
        if (mLoadState != null) {
            mLoadState.onLoadStart();
        }
    }

    public void onLoadFailed() {
        if (mLoadState != null) {
            mLoadState.onLoadFailed();
        }
    }

    public void onLoadEmpty() {
        if (mLoadState != null) {
            mLoadState.onLoadEmpty();
        }
    }

    public void onLoadSuccess() {
        if (mLoadState != null) {
            mLoadState.onLoadSuccess();
        }
    }
}
