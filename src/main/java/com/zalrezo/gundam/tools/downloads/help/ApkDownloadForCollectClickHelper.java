/*
 * Adds collect reporting to APK download click handling. After the base class handles a click, a
 * reservation-games request is sent with the download's app name, game id and a collect value. A
 * failed-download click reports downloadFaild. A new-download click reports downloadStart only
 * when the package is not installed and the APK is not saved, the same conditions under which
 * isApkDownload asks for a download. Both handlers cast mDownloadInfo to ApkDownloadInfo and read
 * its collectInfo field, which createApkCollctDwonloadInfo sets.
 */
package com.zalrezo.gundam.tools.downloads.help;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.tools.collectdata.CollectDataManager;
import com.zalrezo.gundam.tools.collectdata.bean.CollectReserveGameInfo;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.intf.IDownloadView;

public class ApkDownloadForCollectClickHelper extends ApkDownloadClickHelper {

    public ApkDownloadForCollectClickHelper(IDownloadView<ApkDownloadInfo> downloadView) {
        super(downloadView);
    }

    @Override
    public void onDownloadFailedClick() {
        super.onDownloadFailedClick();
        // The base class handles the retry first, then the failure is reported with the collect
        // data's downloadFaild value.
        CollectDataManager.getInstance().requestGetReservationGames(BaseApplication.getInstance(), new CollectReserveGameInfo(((ApkDownloadInfo) mDownloadInfo).appName, ((ApkDownloadInfo) mDownloadInfo).gameId), ((ApkDownloadInfo) mDownloadInfo).collectInfo.downloadFaild);
    }

    @Override
    public void onDownloadNewClick() {
        super.onDownloadNewClick();
        // The install and file checks run after the base handler, so a launch or install of an
        // existing APK is not reported as a download start.
        if (!PackageUtil.isPackageInstalled(BaseApplication.getInstance(), ((ApkDownloadInfo) mDownloadInfo).packageName)) {
            if (!FileUtils.isFileExits(mDownloadInfo.getSaveDir(), mDownloadInfo.getSaveName())) {
                CollectDataManager.getInstance().requestGetReservationGames(BaseApplication.getInstance(), new CollectReserveGameInfo(((ApkDownloadInfo) mDownloadInfo).appName, ((ApkDownloadInfo) mDownloadInfo).gameId), ((ApkDownloadInfo) mDownloadInfo).collectInfo.downloadStart);
            }
        }
    }
}
