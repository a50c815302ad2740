package com.zalrezo.gundam.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * Follows the download of a new version ("90" + version code) and reports it to the update
 * dialog as "upload_progress" broadcasts: extra "cancel" = loading (with "numProgress"), cancel,
 * install or failed.
 */
public class DownloadManager {

    private final Context mContext;
    private final String mIdentification;
    private BroadcastReceiver mReceiver;

    public DownloadManager(Context context, UpdateInfo info) {
        // Registered on the application context, so it outlives the caller until release is
        // called.
        mContext = context.getApplicationContext();
        // Must equal the id the update download was started with, e.g. version code 125 gives
        // "90125".
        mIdentification = "90" + info.getVersionCode();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseDownloadInfo info = intent.getParcelableExtra(BaseDownloadWorker.INFO_KEY);
                // NOTIFY_VIEW_ACTION carries the state of every download; other ids are ignored.
                if (info == null || !mIdentification.equals(info.getIdentification())) {
                    return;
                }
                String status = null;
                BaseDownloadStateFactory.State state = info.getState().getState();
                if (state == BaseDownloadStateFactory.State.DOWNLOADING
                        || state == BaseDownloadStateFactory.State.DOWNLOAD_CONNECTING
                        || state == BaseDownloadStateFactory.State.DOWNLOAD_WAIT) {
                    status = "loading";
                } else if (state == BaseDownloadStateFactory.State.DOWNLOAD_PAUSED
                        || state == BaseDownloadStateFactory.State.DOWNLOAD_NEW) {
                    status = "cancel";
                } else if (state == BaseDownloadStateFactory.State.DOWNLOADED) {
                    status = "install";
                } else if (state == BaseDownloadStateFactory.State.DOWNLOAD_FAILED) {
                    status = "failed";
                }
                if (status != null) {
                    Intent progress = new Intent(MyValues.getInstance().UPLOAD_PROGRESS);
                    // setPackage keeps the progress broadcast inside this app.
                    progress.setPackage(mContext.getPackageName());
                    progress.putExtra("cancel", status);
                    progress.putExtra("numProgress", info.getProgress());
                    mContext.sendBroadcast(progress);
                }
            }
        };
        IntentFilter filter = new IntentFilter(BaseDownloadWorker.NOTIFY_VIEW_ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33 on; older releases take the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * A second call does nothing; an unregister error is only printed.
     */
    public void release() {
        if (mReceiver != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReceiver = null;
        }
    }
}
