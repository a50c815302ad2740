/*
 * A TextView that acts as a download button for a game entry: setInfo stores the CrackGameInfo and
 * the ApkDownloadInfo, hands the info to both helpers and has the info display itself through the
 * display helper. The inner display helper turns each download state into button text. Its
 * broadcast receiver, registered while the view is attached, swaps in any broadcast
 * ApkDownloadInfo with the same identification. While attached the button also listens on EventBus
 * for AddOrRemoveAppEvent and recomputes its label when the package matches. mInfo is shared: both
 * the button and the display helper read and write it directly.
 */
package com.zalrezo.gundam.fengwo.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.help.ApkDownloadForCollectClickHelper;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.PackageUtil;
import com.zalrezo.util.StringUtil;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.abst.ADownloadDisplayHelper;
import com.beltato.download.intf.IDownloadView;
import com.beltato.download.kernel.BaseDownloadInfo;

import de.greenrobot.event.EventBus;

/**
 * 破解版游戏下载收藏工具下载按钮
 */
public class CrackGamesDownloadBtn extends TextView implements IDownloadView<ApkDownloadInfo>, View.OnClickListener {
    /**
     * Inner class, so its getDownloadInfo and setDownloadInfo read and write this button's mInfo
     * instead of a field of its own.
     */
    protected ADownloadDisplayHelper mDisplayHelper = new DownloadButtonDisplayHelper(this);
    protected ApkDownloadInfo        mInfo;
    protected BaseDownloadClickHelper mClickHelper = new ApkDownloadForCollectClickHelper(this);
    private   CrackGameInfo           mReInfo;
    /**
     * Only changes the download label, which in detail mode includes mReInfo.FileSize.
     */
    private   boolean                 isDetailActivity;

    public CrackGamesDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // Receiver and EventBus registration are tied to attach and undone on detach, so a
        // detached button gets no broadcasts or events.
        mDisplayHelper.registerDownloadReceiver();
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mDisplayHelper.unregisterDownloadReceiver();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Both outcomes hand the click to mInfo with mClickHelper; the condition still reads
        // mReInfo and mInfo, so setInfo must have run before the first click.
        if (TextUtils.isEmpty(mReInfo.DownUrl) &&
                !PackageUtil.isPackageInstalled(BaseApplication.getInstance(), mReInfo.PackageName) &&
                !FileUtils.isFileExits(mInfo.getSaveDir() + mInfo.getSaveName())) {
            mInfo.onClick(mClickHelper);
        } else {
            mInfo.onClick(mClickHelper);
        }
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    @Override
    public void setDownloadInfo(ApkDownloadInfo info) {
        // The listener is set only here, so clicks do nothing until an info is given; display runs
        // last so both helpers already hold the new info.
        setOnClickListener(this);
        mInfo = info;
        mDisplayHelper.setDownloadInfo(info);
        mClickHelper.setDownloadInfo(info);
        mInfo.display(mDisplayHelper);
    }

    public void setInfo(ApkDownloadInfo info, CrackGameInfo reInfo) {
        mReInfo = reInfo;
        setDownloadInfo(info);
    }

    public void setInfo(ApkDownloadInfo info, CrackGameInfo reInfo, boolean isDetailActivity) {
        // Stored before setInfo so the flag is in place when the info is displayed.
        this.isDetailActivity = isDetailActivity;
        setInfo(info, reInfo);
    }

    @Override
    public boolean checkDownloadState(ApkDownloadInfo info) {
        // Any exception, such as a null info, is swallowed and yields false, so an unrelated
        // broadcast is ignored instead of crashing the receiver.
        boolean matches = false;
        try {
            matches = mInfo != null
                    && mInfo.getIdentification() != null
                    && mInfo.getIdentification().equals(info.getIdentification());
        } catch (Exception e) {
        }
        return matches;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void pause() {

    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // Requires mInfo to be set; the state is read from the info's own state object.
        return mInfo.getState().getState();
    }

    /**
     * Labels go by priority: an installed package gives 打开, a file at save dir plus save name
     * gives 安装, otherwise a non-empty URL gives 下载, or 下载(12M) in detail mode when FileSize is
     * 12M. With no URL the previous text stays.
     */
    public void refreshBtnStatus() {
        setEnabled(true);
        if (PackageUtil.isPackageInstalled(getContext(), mInfo.packageName)) {
            setText("打开");
        } else if (FileUtils.isFileExits(mInfo.getSaveDir() + mInfo.getSaveName())) {
            setText("安装");
        } else {
            if (!StringUtil.isEmpty(mInfo.getUrl())) {
                if (isDetailActivity) {
                    setText("下载(" + mReInfo.FileSize + ")");
                } else {
                    setText("下载");
                }
            }
        }
    }

    private class DownloadButtonDisplayHelper extends ADownloadDisplayHelper<ApkDownloadInfo> {
        private BroadcastReceiver mReceiver;

        public DownloadButtonDisplayHelper(IDownloadView<ApkDownloadInfo> downloadView) {
            super(downloadView);
        }

        @Override
        public ApkDownloadInfo getDownloadInfo() {
            return mInfo;
        }

        @Override
        public void setDownloadInfo(ApkDownloadInfo info) {
            mInfo = info;
        }

        @Override
        public void onDownloadNewDisplay() {
            // New and finished downloads both fall back to refreshBtnStatus, so the label reflects
            // installation and file state instead of a fixed string.
            refreshBtnStatus();
        }

        @Override
        public void onDownloadWaitDisplay() {
            setText(R.string.down_wait);
        }

        @Override
        public void onDownloadingDisplay() {
            // The float cast makes this a fractional division: 25 of 100 downloaded gives 0.25
            // before formatting.
            String percent = StringUtil.getMemoryPercentString((float) mInfo.getdSize() / mInfo.getfSize());
            setText(percent);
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

        @Override
        public void registerDownloadReceiver() {
            IntentFilter filter = new IntentFilter("com.beltato.core.download.BaseDownloadWorker.notify_view_action");
            // Built once and reused, so repeated attach and detach cycles register the same
            // receiver instance.
            if (null == mReceiver) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BaseDownloadInfo info = intent.getParcelableExtra("info_key");
                        // Only an ApkDownloadInfo with this button's identification passes; it
                        // replaces mInfo and is redisplayed through setDownloadInfo.
                        if (info instanceof ApkDownloadInfo) {
                            ApkDownloadInfo tmpInfo = (ApkDownloadInfo) info;
                            if (CrackGamesDownloadBtn.this.checkDownloadState(tmpInfo)) {
                                CrackGamesDownloadBtn.this.setDownloadInfo(tmpInfo);
                            }
                        }
                    }
                };
            }
            mReceiver.registerReceiver(CrackGamesDownloadBtn.this.getContext(), filter);
        }

        @Override
        public void unregisterDownloadReceiver() {
            // Null when the button was never attached.
            if (mReceiver != null) {
                mReceiver.unregisterReceiver();
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus while attached; compares package names, so mInfo
     * must be set by then.
     */
    public void onEventMainThread(IndexListViewEvent.AddOrRemoveAppEvent addEvent) {
        if (addEvent.packageName.equals(mInfo.packageName)) {
            refreshBtnStatus();
        }
    }
}
