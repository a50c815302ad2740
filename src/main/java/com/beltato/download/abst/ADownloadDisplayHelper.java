/*
 * The base for showing one download on its view. Subclasses supply a display method per state, and
 * BaseDownloadInfo.display hands this helper to the current state object. registerDownloadReceiver
 * follows the worker's broadcasts on the application context and passes each info the view claims
 * to the view's setDownloadInfo. Only unregisterDownloadReceiver stops this, and only after that
 * can the helper register again.
 */
package com.beltato.download.abst;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * Shows a download on its view, one method per state. By default it follows the worker's
 * notify broadcasts for the view's own download.
 */
public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> {

    protected IDownloadView<T> mDownloadView;
    protected T mDownloadInfo;
    /**
     * The receiver and the context it was registered on. A non-null context marks the helper as
     * registered.
     */
    private android.content.BroadcastReceiver mNotifyReceiver;
    private Context mRegisteredContext;

    public ADownloadDisplayHelper(IDownloadView<T> downloadView) {
        mDownloadView = downloadView;
    }

    public T getDownloadInfo() {
        return mDownloadInfo;
    }

    public void setDownloadInfo(T info) {
        mDownloadInfo = info;
    }

    public abstract void onDownloadNewDisplay();

    public abstract void onDownloadWaitDisplay();

    public abstract void onDownloadingDisplay();

    public abstract void onDownloadedDisplay();

    public abstract void onDownloadPausingDisplay();

    public abstract void onDownloadPausedDisplay();

    public abstract void onDownloadCancelingDisplay();

    public abstract void onDownloadFailedDisplay();

    public abstract void onDownloadNoneDisplay();

    public abstract void onDownloadConnectDisplay();

    /**
     * Registers for the worker's notify broadcast; an info that the view says is its own is handed
     * to the view.
     */
    public void registerDownloadReceiver() {
        // Registration needs a real View to get a context, and a second call while registered does
        // nothing.
        if (!(mDownloadView instanceof View) || mRegisteredContext != null) {
            return;
        }
        mNotifyReceiver = new android.content.BroadcastReceiver() {
            @SuppressWarnings("unchecked")
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseDownloadInfo info = intent.getParcelableExtra(BaseDownloadWorker.INFO_KEY);
                try {
                    T tInfo = (T) info;
                    // The view's checkDownloadState decides whether this info is the one it shows,
                    // and only then is the info passed on.
                    if (tInfo != null && mDownloadView.checkDownloadState(tInfo)) {
                        mDownloadView.setDownloadInfo(tInfo);
                    }
                } catch (ClassCastException e) {
                    // another kind of download
                }
            }
        };
        // The application context outlives the view, so the registration is not tied to a screen
        // and must be undone explicitly.
        mRegisteredContext = ((View) mDownloadView).getContext().getApplicationContext();
        IntentFilter filter = new IntentFilter(BaseDownloadWorker.NOTIFY_VIEW_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mRegisteredContext.registerReceiver(mNotifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mRegisteredContext.registerReceiver(mNotifyReceiver, filter);
        }
    }

    public void unregisterDownloadReceiver() {
        if (mRegisteredContext != null && mNotifyReceiver != null) {
            try {
                mRegisteredContext.unregisterReceiver(mNotifyReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The context is cleared even when unregistering throws, so a later register call can
        // proceed.
        mRegisteredContext = null;
    }
}
