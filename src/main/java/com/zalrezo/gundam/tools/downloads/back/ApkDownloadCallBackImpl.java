/*
 * Keeps APK downloads in step with the apk_download table and follows a finished one to its
 * install; other download types are ignored. A reset to the new state deletes the row, and every
 * other state except downloaded writes it. onComplete writes the finished row, then on the main
 * thread registers an install watcher and calls DownloadModel.downCompleteApk. The watcher stays
 * registered until the matching package is added, then unregisters itself and broadcasts the
 * result inside this app.
 */
package com.zalrezo.gundam.tools.downloads.back;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrezo.gundam.model.DownloadApkInfo;
import com.zalrezo.gundam.tools.db.ApkDownloadao;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * APK downloads: keeps the apk_download row in step with the state, installs the finished APK,
 * and once that package is installed sends INSTALL_APP_RESULT so the main screen offers to
 * delete the APK.
 */
public class ApkDownloadCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onStateChange(Context context, BaseDownloadInfo info) {
        if (!(info instanceof ApkDownloadInfo)) {
            return;
        }
        BaseDownloadStateFactory.State state = info.getState().getState();
        try {
            if (state == BaseDownloadStateFactory.State.DOWNLOAD_NEW) {
                ApkDownloadao.getInstance().delete((ApkDownloadInfo) info);
            } else if (state != BaseDownloadStateFactory.State.DOWNLOADED) {
                ApkDownloadao.getInstance().insertOrUpdate((ApkDownloadInfo) info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(Context context, BaseDownloadInfo info) {
    }

    @Override
    public void onComplete(final Context context, BaseDownloadInfo info) {
        if (!(info instanceof ApkDownloadInfo)) {
            return;
        }
        final ApkDownloadInfo apkInfo = (ApkDownloadInfo) info;
        try {
            ApkDownloadao.getInstance().insertOrUpdate(apkInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to the main looper runs both steps on the main thread whatever thread called
        // onComplete; the application context is used so the receiver is not tied to the context
        // that was passed in.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                watchInstall(context.getApplicationContext(), apkInfo);
                DownloadModel.downCompleteApk(apkInfo);
            }
        });
    }

    @Override
    public void onFailed(Context context, BaseDownloadInfo info) {
        // A failure goes through onStateChange, so the failed state is written to the row like any
        // other state.
        onStateChange(context, info);
    }

    /**
     * Waits for the package of this APK to be added, then broadcasts INSTALL_APP_RESULT with the
     * APK's file and game name.
     */
    private static void watchInstall(final Context context, final ApkDownloadInfo info) {
        // Without a package name there is nothing to match, so no watcher is registered.
        if (TextUtils.isEmpty(info.packageName)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The data URI of a package broadcast has the form package:name, so for
                // package:com.example.game the scheme-specific part is com.example.game.
                String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                if (!info.packageName.equals(pkg)) {
                    return;
                }
                try {
                    // Unregistering on the first match stops one finished download from reporting
                    // twice; it uses the same context the receiver was registered on.
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DownloadApkInfo apk = new DownloadApkInfo();
                apk.setSaveDir(info.getSaveDir());
                apk.setSaveName(info.getSaveName());
                apk.setGameName(info.appName);
                Intent result = new Intent(MyValues.getInstance().INSTALL_APP_RESULT);
                result.setPackage(context.getPackageName());
                result.putExtra(MyValues.getInstance().INSTALL_APP_RESULT_DEMO, apk);
                context.sendBroadcast(result);
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // From Android 13 registerReceiver takes an export flag; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
