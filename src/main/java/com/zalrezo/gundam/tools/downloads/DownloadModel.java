/*
 * Builds download descriptors for APKs, script zips and a text file, and decides for each one
 * whether to launch, install, unpack or queue a download. APK descriptors are resolved in a fixed
 * order: a finished file on disk, then a stored database record, then a fresh descriptor, and the
 * first hit wins. Save names are the MD5 of the identification or URL, so the same id always maps
 * to the same file, and later calls find earlier downloads that way. Script zips are unpacked on a
 * separate thread, which reports completion through IntentUtil or failure through a broadcast.
 */
package com.zalrezo.gundam.tools.downloads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.fengwo.ui.widget.MyToast;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.tools.collectdata.CollectDataConstant;
import com.zalrezo.gundam.tools.collectdata.bean.CollectDownloadInfo;
import com.zalrezo.gundam.tools.db.ApkDownloadao;
import com.zalrezo.gundam.tools.downloads.back.ApkDownloadCallBackImpl;
import com.zalrezo.gundam.tools.downloads.back.ApkDownloadForCollectCallBackImpl;
import com.zalrezo.gundam.tools.downloads.back.DownloadSciptCallBackImpl;
import com.zalrezo.gundam.tools.downloads.bean.ApkDownloadInfo;
import com.zalrezo.gundam.tools.downloads.bean.ScriptDownloadInfo;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.util.FileUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.NetworkUtils;
import com.zalrezo.util.PackageUtil;
import com.beltato.download.BaseDownloadOperate;
import com.beltato.download.BaseDownloadStateFactory;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.intf.IDownloadState;
import com.beltato.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * 下载的model
 */
public class DownloadModel {

    public static final String ACTION_SCRIPT_FILE_COMPLETE = "action_script_file_complete";
    /**
     * Broadcast action sent by scriptFileFailed, carrying the script URL under the extra
     * "script_url".
     */
    public static final String ACTION_SCRIPT_FILE_FAILED = "action_script_file_failed";

    /**
     * Prefixes prepended to the game id, so reserve and crack downloads of the same game get
     * separate identifications, database rows and save files; for example game id "123" becomes
     * "10123" for a reserve download and "30123" for a crack download.
     */
    public static final String VALUE_RESERVEGAME = "10";
    public static final String VALUE_CRACHGAME = "30";

    /**
     * 创建预留游戏的下载信息
     *
     * @param url
     * @param appName
     * @param packName
     * @param gameId
     * @return
     */
    public static ApkDownloadInfo createReserveGameDownloadInfo(String url, String appName, String packName, String iconUrl, String gameId) {
        // Pairs the prefixed id with the collect callback and the reserve-game collect data.
        return createApkCollctDwonloadInfo(url, appName, packName, iconUrl, VALUE_RESERVEGAME + gameId, CollectDataConstant.getReserveGameDownloadInfo());
    }

    /**
     * 创建破解的下载信息
     *
     * @param url
     * @param appName
     * @param packName
     * @param gameId
     * @return
     */
    public static ApkDownloadInfo createCrackGameDownloadInfo(String url, String appName, String packName, String iconUrl, String gameId) {
        return createApkCollctDwonloadInfo(url, appName, packName, iconUrl, VALUE_CRACHGAME + gameId, CollectDataConstant.getCrackGameCollectDownloadInfo());
    }

    /**
     * Always attaches the collect callback; gameId here is already the prefixed identification,
     * not the raw game id.
     */
    public static ApkDownloadInfo createApkCollctDwonloadInfo(String url, String appName, String packName, String iconUrl, String gameId, CollectDownloadInfo collectDownloadInfo) {
        return createApkDownloadInfo(url, appName, packName, iconUrl, gameId, new ApkDownloadForCollectCallBackImpl(), collectDownloadInfo);
    }

    public static ApkDownloadInfo createDefaultApkDownloadInfo(String url, String appName, String packName, String iconUrl, String gameId) {
        // Passes no collect info, so a record restored by getDownloading gets the plain
        // ApkDownloadCallBackImpl.
        return createApkDownloadInfo(url, appName, packName, iconUrl, gameId, new ApkDownloadCallBackImpl(), null);
    }

    /**
     * 创建APK下载的信息
     *
     * @param url
     * @param appName          应用名字
     * @param packageName      应用包名
     * @param iconUrl          下载图标地址
     * @param gameId
     * @param callBackImpl     回调
     * @param collectInfo
     * @return
     */
    private static ApkDownloadInfo createApkDownloadInfo(String url, String appName, String packageName, String iconUrl, String gameId,
                                                       BaseDownloadWorker.DownloadCallBack callBackImpl, CollectDownloadInfo collectInfo) {
        // Checks run in order: the APK file on disk, then the database record, then a fresh
        // descriptor. A finished file therefore overrides whatever state the database holds.
        ApkDownloadInfo downloadInfo = getDownloadEd(url, appName, packageName, iconUrl, gameId, callBackImpl, collectInfo);
        if (downloadInfo == null) {
            downloadInfo = getDownloading(gameId, collectInfo);
            if(downloadInfo == null){
                // A null state leaves ApkDownloadInfo with whatever default state it is
                // constructed with.
                downloadInfo = createApkDownload(url, appName, packageName, iconUrl, gameId, null, callBackImpl, collectInfo);
            }
        }
        return downloadInfo;
    }

    /**
     * 判断apk是否下载完成
     * @param url
     * @param appName
     * @param packageName
     * @param iconUrl
     * @param gameId
     * @param callBackImpl
     * @param collectInfo
     * @return
     */
    private static ApkDownloadInfo getDownloadEd(String url, String appName, String packageName, String iconUrl, String gameId,
                                                 BaseDownloadWorker.DownloadCallBack callBackImpl, CollectDownloadInfo collectInfo) {
        // The path must match the saveDir and saveName that createApkDownload sets. Only the
        // file's existence is tested, and its mere presence yields a descriptor in the downloaded
        // state.
        final File file = new File(Constants.APK_FILE + MD5Util.MD5(gameId) + ".apk");
        ApkDownloadInfo downloadInfo = null;
        if (file.exists()) {
            downloadInfo = createApkDownload(url, appName, packageName, iconUrl, gameId,
                    BaseDownloadStateFactory.getDownloadedState(), callBackImpl, collectInfo);
        }
        return downloadInfo;
    }

    /**
     * 从数据库中取当前下载apk的信息
     * @param gameId
     * @param collectInfo
     * @return
     */
    private static ApkDownloadInfo getDownloading(String gameId, CollectDownloadInfo collectInfo) {
        ApkDownloadInfo apkDownloadInfo = ApkDownloadao.getInstance().query(gameId);
        // Looks up the same id in the download library's live queue, to tell a stored record from
        // an active task.
        BaseDownloadInfo downloadInfo = BaseDownloadOperate.getDownloadInfo(BaseApplication.getInstance(), gameId);
        if(apkDownloadInfo != null) {
            //数据库中有，但是下载队列中没有
            if(downloadInfo == null){
                int state = apkDownloadInfo.getState().getState().getIntValue();
                int DOWNLOADING = BaseDownloadStateFactory.State.DOWNLOADING.getIntValue();
                int DOWNLOAD_WAIT = BaseDownloadStateFactory.State.DOWNLOAD_WAIT.getIntValue();
                int DOWNLOAD_PAUSEING = BaseDownloadStateFactory.State.DOWNLOAD_PAUSEING.getIntValue();
                int DOWNLOAD_CONNECTING = BaseDownloadStateFactory.State.DOWNLOAD_CONNECTING.getIntValue();
                //如果下载队列中没有，但是apk文件的状态为下载中，或者下载等待，或者暂停中，或者连接中，设置状态为暂停
                if (state == DOWNLOADING || state == DOWNLOAD_WAIT || state == DOWNLOAD_PAUSEING || state == DOWNLOAD_CONNECTING) {
                    apkDownloadInfo.setState(BaseDownloadStateFactory.getDownloadPausedState());
                    ApkDownloadao.getInstance().insertOrUpdate(apkDownloadInfo);
                }
                //状态为取消中，设置状态为新加并从数据库删除
                int DOWNLOAD_CANCELING = BaseDownloadStateFactory.State.DOWNLOAD_CANCELING.getIntValue();
                // A cancel left unfinished is completed here: the row is deleted and the returned
                // object is marked new. It is still returned, so createApkDownloadInfo does not
                // build another one.
                if (state == DOWNLOAD_CANCELING) {
                    apkDownloadInfo.setState(BaseDownloadStateFactory.getDownloadNewState());
                    ApkDownloadao.getInstance().delete(apkDownloadInfo);
                }
            }
            Log.i("FFF","ASS=="+apkDownloadInfo.getState().getState().getIntValue());
            // The callback and collect info are not read from the database, so they are attached
            // again on each lookup. Which callback is used depends on whether collect info was
            // passed in.
            apkDownloadInfo.setCallBack(collectInfo != null ? new ApkDownloadForCollectCallBackImpl() : new ApkDownloadCallBackImpl());
            apkDownloadInfo.collectInfo = collectInfo;
        }
        return apkDownloadInfo;
    }

    /**
     * 创建下载apk的信息
     * @param url
     * @param appName
     * @param packageName
     * @param iconUrl
     * @param gameId
     * @param callBackImpl
     * @param collectInfo
     * @return
     */
    private static ApkDownloadInfo createApkDownload(String url, String appName, String packageName, String iconUrl, String gameId,
                                                   IDownloadState state, BaseDownloadWorker.DownloadCallBack callBackImpl, CollectDownloadInfo collectInfo) {
        ApkDownloadInfo downloadInfo = new ApkDownloadInfo();
        // The identification is the key used both by the database query and by the queue lookup in
        // getDownloading.
        downloadInfo.setIdentification(gameId);
        downloadInfo.setUrl(url);
        downloadInfo.setSaveDir(Constants.APK_FILE);
        downloadInfo.setSaveName(MD5Util.MD5(gameId) + ".apk");
        downloadInfo.packageName = packageName;
        downloadInfo.iconUrl = iconUrl;
        downloadInfo.appName = appName;
        downloadInfo.gameId = gameId;
        if(state != null){
            downloadInfo.setState(state);
        }
        downloadInfo.collectInfo = collectInfo;
        downloadInfo.setCallBack(callBackImpl);
        return downloadInfo;
    }

    /**
     * 创建心跳更新服务器地址的download info
     *
     * @param url
     * @return
     */
    public static ScriptDownloadInfo createHeartDomainNameDownloadInfo(String url) {
        ScriptDownloadInfo downloadInfo = new ScriptDownloadInfo();
        // The URL serves as identification and source, and its MD5 plus ".txt" names the file
        // under APK_TXT_FILE. No callback is set here.
        downloadInfo.setIdentification(url);
        downloadInfo.setUrl(url);
        downloadInfo.setSaveDir(Constants.APK_TXT_FILE);
        downloadInfo.setSaveName(MD5Util.MD5(url) + ".txt");
        return downloadInfo;
    }

    /**
     * 下载apk
     */
    public static void downApk(Context mContext, ApkDownloadInfo mDownloadInfo) {
        // A tap while the task is already downloading does nothing.
        if(mDownloadInfo.getState().getState().getIntValue() != BaseDownloadStateFactory.State.DOWNLOADING.getIntValue()) {
            // A download is queued only when isApkDownload finds the app neither installed nor
            // saved.
            if(isApkDownload(mDownloadInfo, false)) {
                addNewDownloadTask(mContext, mDownloadInfo);
            }
        }
    }

    /**
     * 判断当前的下载的apk是否能够下载
     *
     * @param mInfo
     * @param isRootInstall
     * @return
     */
    private static boolean isApkDownload(ApkDownloadInfo mInfo, boolean isRootInstall) {
        // There are three outcomes: an installed package is launched (false), a saved APK is
        // installed (false), otherwise true.
        boolean needDownload = false;
        if (PackageUtil.isPackageInstalled(BaseApplication.getInstance(), mInfo.packageName)) {
            PackageUtil.lanuchApk(BaseApplication.getInstance(), mInfo.packageName);
        } else {
            if (FileUtils.isFileExits(mInfo.getSaveDir(), mInfo.getSaveName())) {
                final String saveurl = mInfo.getSaveDir() + mInfo.getSaveName();
                // Root install is used only when the caller asks for it and root is available.
                // Otherwise the normal installer is used.
                if (isRootInstall && PackageUtil.isRoot()) {
                    PackageUtil.installPackage(saveurl);
                } else {
                    PackageUtil.installApplicationNormal(BaseApplication.getInstance(), saveurl);
                }
            } else {
                needDownload = true;
            }
        }
        return needDownload;
    }

    public static void downCompleteApk(ApkDownloadInfo mInfo) {
        // Called for its side effects only; the result is dropped, so a missing file leads to no
        // action here.
        isApkDownload(mInfo, false);
    }

    public static void downCompleteApk(ApkDownloadInfo mInfo, boolean isRootInstall) {
        isApkDownload(mInfo, isRootInstall);
    }

    /**
     * 添加新的下载任务
     * @param mContext
     * @param mDownloadInfo
     */
    public static void addNewDownloadTask(Context mContext, BaseDownloadInfo mDownloadInfo){
        // Without a network the task is not queued and a toast is shown instead.
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            BaseDownloadOperate.addNewDownloadTask(mContext, mDownloadInfo);
        } else {
            MyToast.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.not_network_connect));
        }
    }

    //创建脚本的下载信息
    public static ScriptDownloadInfo createScriptDownload(SZScriptInfo szInfo) {
        ScriptDownloadInfo scInfo = new ScriptDownloadInfo();
        // ScriptPath is used as identification, URL and save-name source. Because getUrl() then
        // equals ScriptPath, the unpacked directory MD5(getUrl()) matches MD5(ScriptPath).
        scInfo.setIdentification(szInfo.ScriptPath);
        scInfo.setUrl(szInfo.ScriptPath);
        scInfo.setSaveDir(MyValues.SCRIPT_ZIP_PATH);
        scInfo.setSaveName(MD5Util.MD5(szInfo.ScriptPath) + ".zip");
        scInfo.setCallBack(new DownloadSciptCallBackImpl());
        scInfo.info = szInfo;
        return scInfo;
    }

    /**
     * 下载游戏脚本文件
     * @param mContext
     * @param mDownloadInfo
     */
    public static void downScript(Context mContext, ScriptDownloadInfo mDownloadInfo) {
        if(mDownloadInfo.getState().getState().getIntValue() != BaseDownloadStateFactory.State.DOWNLOADING.getIntValue()) {
            // Only an already unpacked script completes here; a zip being unpacked completes from MyThread.
            boolean unpacked = FileUtils.isFileExits(MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(mDownloadInfo.getUrl()));
            // A false result means either the script is already unpacked or an unzip thread has
            // just been started. Only the first case completes here.
            if(!isDownloadScript(mDownloadInfo)) {
                if (unpacked) scriptFileComplete(mDownloadInfo);
            }else{
                addNewDownloadTask(mContext, mDownloadInfo);
            }
        }
    }

    private static void scriptFileComplete(ScriptDownloadInfo mInfo) {
        IntentUtil.toScriptFileComplete(mInfo);
    }

    /** 脚本下载或解压失败：删掉解压了一半的目录，通知脚本详情页 */
    public static void scriptFileFailed(ScriptDownloadInfo mInfo) {
        // The partly unpacked directory is removed before listeners learn of the failure, so a
        // retry starts clean.
        ScriptManager.getInstance().deleteScriptFile(mInfo.info);
        BaseApplication.getInstance().sendBroadcast(new Intent(ACTION_SCRIPT_FILE_FAILED).putExtra("script_url", mInfo.getUrl()));
    }

    /**
     * 判断游戏的脚本是否需要下载
     *
     * @param mInfo
     * @return
     */
    private static boolean isDownloadScript(ScriptDownloadInfo mInfo) {
        boolean needDownload = false;
        // This is the unpacked directory that MyThread writes to; if it exists, nothing needs
        // downloading.
        String path = MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(mInfo.getUrl());
        final String saveUrl = mInfo.getSaveDir() + mInfo.getSaveName();
        boolean exits = FileUtils.isFileExits(path);
        if (!exits) {
            String resumUrl = saveUrl + ".temp";
            // Any ".temp" file beside the zip is deleted before the check, so an unfinished
            // download is not resumed once the unpacked directory is gone.
            FileUtils.delFile(resumUrl);
            if (FileUtils.isFileExits(saveUrl)) {
                try {
                    // This only starts the unzip thread. Unzip errors are handled inside MyThread,
                    // so this catch covers only failures raised while starting it.
                    downCompleteScript(mInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    needDownload = true;
                }
            } else {
                needDownload = true;
            }
        }
        return needDownload;
    }
    /**
     * 在子线程中解压下载好的脚本压缩包
     *
     * @param mInfo
     */
    public static void downCompleteScript(ScriptDownloadInfo mInfo) {
        // Each call starts a new thread that unpacks the zip and then reports success or failure.
        MyThread myThread = new MyThread(mInfo);
        myThread.start();
    }

    /**
     * A worker that unpacks one script zip off the calling thread.
     */
    static class MyThread extends Thread {

        private ScriptDownloadInfo mInfo;

        public MyThread(ScriptDownloadInfo mInfo) {
            this.mInfo = mInfo;
        }

        @Override
        public void run() {
            super.run();
            String saveurl = mInfo.getSaveDir() + mInfo.getSaveName();
            try {
                // The target is SCRIPT_FILE_PATH plus MD5(url) and a separator, the directory that
                // downScript and isDownloadScript test to decide whether a script is already
                // unpacked.
                Util.upZipFile(saveurl, MyValues.SCRIPT_FILE_PATH + MD5Util.MD5(mInfo.getUrl()) + File.separatorChar);
                scriptFileComplete(mInfo);
            } catch (ZipException e) {
                // The zip is deleted so the next downScript call finds neither the zip nor the
                // directory and downloads again, instead of retrying the same archive.
                FileUtils.delFile(saveurl);
                e.printStackTrace();
                scriptFileFailed(mInfo);
            } catch (IOException e) {
                // The same cleanup as for ZipException: drop the zip, then report the failure so
                // the partial directory is removed.
                FileUtils.delFile(saveurl);
                e.printStackTrace();
                scriptFileFailed(mInfo);
            }
        }
    }
}
