package com.zalrezo.gundam.tools.downloads.help;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.beltato.download.BaseDownloadClickHelper;
import com.beltato.download.intf.IDownloadView;

/**
 * Clicks on an APK download: new, paused, failed and done go through DownloadModel.downApk, which
 * opens an installed app, installs a downloaded file or (re)starts the download; a running one
 * pauses.
 */
public class ApkDownloadClickHelper extends BaseDownloadClickHelper {

    public ApkDownloadClickHelper(IDownloadView<ApkDownloadInfo> downloadView) {
        super(downloadView);
    }

    /**
     * Uses the application context so no Activity is held by the click.
     */
    private void downApk() {
        DownloadModel.downApk(BaseApplication.getInstance(), (ApkDownloadInfo) mDownloadInfo);
    }

    @Override
    public void onDownloadNewClick() {
        downApk();
    }

    @Override
    public void onDownloadPausedClick() {
        downApk();
    }

    @Override
    public void onDownloadFailedClick() {
        downApk();
    }

    @Override
    public void onDownloadedClick() {
        downApk();
    }
}
