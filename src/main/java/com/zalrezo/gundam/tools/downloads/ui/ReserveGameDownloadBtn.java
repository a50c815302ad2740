/*
 * Drives the download button of a reserved game row. setInfo stores the reservation before it
 * calls setDownloadInfo, because that call draws the state at once and the new and downloaded
 * texts depend on the reservation. While the reservation has an empty DownUrl the button only
 * reserves: it shows the reserve text, and a click goes to the listener set with
 * setOnReserveClick. Otherwise a click goes to the download info with the collect click helper.
 */
package com.zalrezo.gundam.tools.downloads.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.help.ApkDownloadForCollectClickHelper;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadClickHelper;

/**
 * Download button of a reserved game row: 打开 / 安装 / 下载 / progress, or 预约 while the game has
 * no download URL yet (a click then runs the reserve action its row hands it).
 */
public class ReserveGameDownloadBtn extends ApkDownloadTextButton {

    private ReservationInfo mReInfo;
    private View.OnClickListener mReserveClick;

    public ReserveGameDownloadBtn(Context context) {
        super(context);
    }

    public ReserveGameDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BaseDownloadClickHelper createClickHelper() {
        return new ApkDownloadForCollectClickHelper(this);
    }

    public void setInfo(ApkDownloadInfo info, ReservationInfo reInfo) {
        mReInfo = reInfo;
        setDownloadInfo(info);
    }

    public void setOnReserveClick(View.OnClickListener reserveClick) {
        mReserveClick = reserveClick;
    }

    @Override
    protected void showNew() {
        refreshBtnStatus();
    }

    @Override
    protected void showDownloading() {
        // The progress value is shown with a percent sign after it, for example 42 as 42%.
        setText(mInfo.getProgress() + "%");
    }

    @Override
    protected void showDownloaded() {
        refreshBtnStatus();
    }

    private boolean isReserveOnly() {
        return mReInfo != null && TextUtils.isEmpty(mReInfo.DownUrl);
    }

    @Override
    public void onClick(View v) {
        if (isReserveOnly()) {
            // Reserve-only rows need setOnReserveClick to have been called, since the listener is
            // used without a null check.
            mReserveClick.onClick(v);
        } else {
            mInfo.onClick(mClickHelper);
        }
    }

    private void refreshBtnStatus() {
        if (isReserveOnly()) {
            // IsReserved equal to 1 shows the reserved text; any other value shows the reserve
            // prompt.
            setText(mReInfo.IsReserved == 1 ? R.string.reserve_game_done : R.string.reserve_game);
        } else if (PackageUtil.isPackageInstalled(getContext(), mInfo.packageName)) {
            setText(R.string.down_open);
        } else if (FileUtils.isFileExits(mInfo.getSaveDir() + mInfo.getSaveName())) {
            setText(R.string.down_install);
        } else {
            setText(R.string.down_download);
        }
    }
}
