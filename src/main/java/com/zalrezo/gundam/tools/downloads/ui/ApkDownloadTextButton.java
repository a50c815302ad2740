/*
 * Binds a TextView to one ApkDownloadInfo through two helpers from the download library: a display
 * helper that turns each download state into a text, and a click helper that the subclass
 * supplies. setDownloadInfo gives both helpers the info and draws the current state at once. While
 * the view is attached, the display helper's receiver is registered, so later state changes redraw
 * it. getState reads through the info, so setDownloadInfo must come before it.
 */
package com.zalrezo.gundam.tools.downloads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * A text button that follows one apk download: the wait, pausing, paused, canceling, failed and
 * connect states show the shared download texts; a subclass shows the new, downloading and
 * downloaded states, chooses the click helper and handles the click.
 */
public abstract class ApkDownloadTextButton extends TextView implements IDownloadView<ApkDownloadInfo>, View.OnClickListener {

    protected ApkDownloadInfo mInfo;
    /**
     * Field initializers run after the TextView constructor but before any subclass field is
     * assigned, so createClickHelper sees subclass fields at their default values.
     */
    protected final BaseDownloadClickHelper mClickHelper = createClickHelper();
    private final ADownloadDisplayHelper<ApkDownloadInfo> mDisplayHelper = new ADownloadDisplayHelper<ApkDownloadInfo>(this) {
        @Override
        public void onDownloadNewDisplay() {
            showNew();
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText(R.string.down_wait);
        }

        @Override
        public void onDownloadingDisplay() {
            showDownloading();
        }

        @Override
        public void onDownloadedDisplay() {
            showDownloaded();
        }

        @Override
        public void onDownloadPausingDisplay() {
            setText(R.string.down_pauseing);
        }

        @Override
        public void onDownloadPausedDisplay() {
            setText(R.string.down_resume);
        }

        @Override
        public void onDownloadCancelingDisplay() {
            setText(R.string.down_canceling);
        }

        @Override
        public void onDownloadFailedDisplay() {
            setText(R.string.down_failed);
        }

        // With no state the button shows the same text as a failure.
        @Override
        public void onDownloadNoneDisplay() {
            setText(R.string.down_failed);
        }

        @Override
        public void onDownloadConnectDisplay() {
            setText(R.string.down_connect_apk);
        }
    };

    public ApkDownloadTextButton(Context context) {
        super(context);
    }

    public ApkDownloadTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called while the fields are set up: build the helper only, bound to this button. */
    protected abstract BaseDownloadClickHelper createClickHelper();

    protected abstract void showNew();

    protected abstract void showDownloading();

    protected abstract void showDownloaded();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties the receiver to the window, so a
        // detached button stops redrawing on download events.
        mDisplayHelper.registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(ApkDownloadInfo info) {
        // info must be non-null, because display is called on it below, after both helpers have
        // been given it.
        setOnClickListener(this);
        mInfo = info;
        mDisplayHelper.setDownloadInfo(info);
        mClickHelper.setDownloadInfo(info);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(ApkDownloadInfo info) {
        // Matches on identification only; a null identification on this button never matches.
        return mInfo != null && info != null && mInfo.getIdentification() != null
                && mInfo.getIdentification().equals(info.getIdentification());
    }

    @Override
    public void cancel() {
    }

    @Override
    public void pause() {
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // Throws if no info has been set yet.
        return mInfo.getState().getState();
    }
}
