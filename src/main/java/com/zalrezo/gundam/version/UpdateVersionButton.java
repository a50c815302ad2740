package com.zalrezo.gundam.version;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.help.ApkDownloadClickHelper;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * The "update now" button of the update dialog: starts the new version's download, pauses and
 * resumes it, and installs it when done. Its text follows the download.
 */
public class UpdateVersionButton extends TextView implements IDownloadView<ApkDownloadInfo>, View.OnClickListener {

    private ApkDownloadInfo mInfo;
    private final BaseDownloadClickHelper mClickHelper = new ApkDownloadClickHelper(this);
    private final ADownloadDisplayHelper<ApkDownloadInfo> mDisplayHelper = new ADownloadDisplayHelper<ApkDownloadInfo>(this) {
        @Override
        public void onDownloadNewDisplay() {
            setText(R.string.update_now);
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText(R.string.down_wait);
        }

        @Override
        public void onDownloadingDisplay() {
            setText(getContext().getString(R.string.update_pause) + " " + mInfo.getProgress() + "%");
        }

        @Override
        public void onDownloadedDisplay() {
            setText(R.string.update_install);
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

        @Override
        public void onDownloadNoneDisplay() {
            setText(R.string.down_failed);
        }

        @Override
        public void onDownloadConnectDisplay() {
            setText(R.string.down_connect_apk);
        }
    };

    public UpdateVersionButton(Context context) {
        super(context);
    }

    public UpdateVersionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDisplayHelper.registerDownloadReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (mInfo != null) {
            mInfo.onClick(mClickHelper);
        }
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(ApkDownloadInfo info) {
        setOnClickListener(this);
        mInfo = info;
        mDisplayHelper.setDownloadInfo(info);
        mClickHelper.setDownloadInfo(info);
        mInfo.display(mDisplayHelper);
    }

    @Override
    public boolean checkDownloadState(ApkDownloadInfo info) {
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
        return mInfo.getState().getState();
    }
}
