/*
 * Maps a click on a download view to a queue action for the download's current state. New, paused,
 * failed and none start or resume the task. Waiting, connecting and downloading pause it. Pausing,
 * canceling and downloaded do nothing. setDownloadInfo must be called before a click is handled,
 * and the queue receives the view's application context.
 */
package com.beltato.download;

import android.content.Context;
import android.view.View;

import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * What a click on a download view does in each state: start, pause, resume, retry.
 */
public class BaseDownloadClickHelper {

    protected IDownloadView mDownloadView;
    protected BaseDownloadInfo mDownloadInfo;

    public BaseDownloadClickHelper(IDownloadView downloadView) {
        mDownloadView = downloadView;
    }

    public void setDownloadInfo(BaseDownloadInfo info) {
        mDownloadInfo = info;
    }

    protected Context getContext() {
        // A download view that is not an Android View gives a null context.
        if (mDownloadView instanceof View) {
            return ((View) mDownloadView).getContext().getApplicationContext();
        }
        return null;
    }

    public void onDownloadNewClick() {
        BaseDownloadOperate.addNewDownloadTask(getContext(), mDownloadInfo);
    }

    public void onDownloadWaitClick() {
        BaseDownloadOperate.pauseDownloadTask(getContext(), mDownloadInfo);
    }

    public void onDownloadConnectClick() {
        BaseDownloadOperate.pauseDownloadTask(getContext(), mDownloadInfo);
    }

    public void onDownloadingClick() {
        BaseDownloadOperate.pauseDownloadTask(getContext(), mDownloadInfo);
    }

    /**
     * A pause in progress ends in the paused state on its own, so a click here is ignored.
     */
    public void onDownloadPausingClick() {
    }

    public void onDownloadPausedClick() {
        BaseDownloadOperate.addNewDownloadTask(getContext(), mDownloadInfo);
    }

    public void onDownloadCancelingClick() {
    }

    public void onDownloadedClick() {
    }

    public void onDownloadFailedClick() {
        BaseDownloadOperate.addNewDownloadTask(getContext(), mDownloadInfo);
    }

    public void onDownloadNoneClick() {
        onDownloadNewClick();
    }
}
