/*
 * Adds a report to APK download completion: after the parent's row write and posted install watch,
 * a finished download that carries collect codes is reported through CollectDataManager with its
 * name, game id and downloadSuccess code.
 */
package com.zalrezo.gundam.tools.downloads.back;

import android.content.Context;

import com.zalrezo.gundam.tools.collectdata.CollectDataManager;
import com.zalrezo.gundam.tools.collectdata.bean.CollectReserveGameInfo;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * APK downloads that are counted: as ApkDownloadCallBackImpl, and a finished download is reported
 * with its collect code.
 */
public class ApkDownloadForCollectCallBackImpl extends ApkDownloadCallBackImpl {

    @Override
    public void onComplete(Context context, BaseDownloadInfo info) {
        super.onComplete(context, info);
        // collectInfo is not a table column, so only an info that carried it in memory or through
        // a parcel is reported.
        if (info instanceof ApkDownloadInfo && ((ApkDownloadInfo) info).collectInfo != null) {
            ApkDownloadInfo apk = (ApkDownloadInfo) info;
            CollectDataManager.getInstance().requestGetReservationGames(context,
                    new CollectReserveGameInfo(apk.appName, apk.gameId), apk.collectInfo.downloadSuccess);
        }
    }
}
