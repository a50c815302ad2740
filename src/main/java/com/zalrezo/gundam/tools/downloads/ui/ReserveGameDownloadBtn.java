package com.zalrezo.gundam.tools.downloads.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.help.ApkDownloadForCollectClickHelper;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * Download button of a reserved game row: 打开 / 安装 / 下载 / progress, or 预约 while the game has
 * no download URL yet (a click then opens the reservation page).
 */
public class ReserveGameDownloadBtn extends TextView implements IDownloadView<ApkDownloadInfo>, View.OnClickListener {

    private ApkDownloadInfo mInfo;
    private ReservationInfo mReInfo;
    private final BaseDownloadClickHelper mClickHelper = new ApkDownloadForCollectClickHelper(this);
    private final ADownloadDisplayHelper<ApkDownloadInfo> mDisplayHelper = new ADownloadDisplayHelper<ApkDownloadInfo>(this) {
        @Override
        public void onDownloadNewDisplay() {
            refreshBtnStatus();
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText(R.string.down_wait);
        }

        @Override
        public void onDownloadingDisplay() {
            setText(mInfo.getProgress() + "%");
        }

        @Override
        public void onDownloadedDisplay() {
            refreshBtnStatus();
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

    public ReserveGameDownloadBtn(Context context) {
        super(context);
    }

    public ReserveGameDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(ApkDownloadInfo info, ReservationInfo reInfo) {
        mReInfo = reInfo;
        setDownloadInfo(info);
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

    private boolean isReserveOnly() {
        return mReInfo != null && TextUtils.isEmpty(mReInfo.DownUrl);
    }

    @Override
    public void onClick(View v) {
        if (isReserveOnly()) {
            IntentUtil.toOrderLinkActivity(getContext(), mReInfo);
        } else {
            mInfo.onClick(mClickHelper);
        }
    }

    private void refreshBtnStatus() {
        if (isReserveOnly()) {
            setText(mReInfo.IsReserved == 1 ? R.string.reserve_game_done : R.string.reserve_game);
        } else if (PackageUtil.isPackageInstalled(getContext(), mInfo.packageName)) {
            setText(R.string.down_open);
        } else if (FileUtils.isFileExits(mInfo.getSaveDir() + mInfo.getSaveName())) {
            setText(R.string.down_install);
        } else {
            setText(R.string.down_download);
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
