/*
 * Asks the server whether a newer app version exists and reacts to the answer. checkUpdate builds
 * one ActivityHttpHelper and reuses it on later calls; its parser turns the reply into
 * ResultWrapper<UpdateInfo>. A success with code 1 and data goes to onVersion, which compares
 * version codes, sets GunDamMainActivity's flags and, when allowed, shows UpdateDialogNew backed
 * by a new DownloadManager. The single instance keeps the latest Context, the flags of the last
 * check and the dialog, and onDestory releases them all.
 */
package com.zalrezo.gundam.version;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.activity.GunDamMainActivity;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.dialog.UpdateDialogNew;
import com.zalrezo.gundam.download.DownloadManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.UpDateVersionUtil;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

/**
 * Version check: asks GetVersionV4 for the newest version and, when it is newer than the one
 * installed, marks it (GunDamMainActivity.isNewVersion) and opens UpdateDialogNew.
 */
public class VersionManager {

    private static VersionManager instance;

    private Context mContext;
    private ActivityHttpHelper mHttpHelper;
    private UpdateDialogNew mDialog;
    private DownloadManager mDownloadManager;
    private boolean mIsAuto;
    private boolean mShowDialog;

    public static synchronized VersionManager getInstance(Context context) {
        if (instance == null) {
            instance = new VersionManager();
        }
        // Each call replaces the stored Context, so a later dialog opens on the most recent
        // caller's screen.
        instance.mContext = context;
        return instance;
    }

    private VersionManager() {
    }

    /**
     * @param isAuto     a check made by the app itself: nothing is said when there is no newer version
     * @param showDialog open the update dialog when there is one
     */
    public void checkUpdate(boolean isAuto, boolean showDialog) {
        // These are stored on the instance, so if a second check starts before the first answers,
        // both answers use the latest flags.
        mIsAuto = isAuto;
        mShowDialog = showDialog;
        // The helper is created once and kept. Its listener reads mIsAuto and mShowDialog when the
        // answer arrives, not when the helper is built.
        if (mHttpHelper == null) {
            mHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void uiDataSuccess(Object obj) {
                    ResultWrapper<UpdateInfo> result = (ResultWrapper<UpdateInfo>) obj;
                    // Only code 1 with data counts. Any other code, a null parse or a failed
                    // request shows nothing.
                    if (result != null && result.getCode() != null && result.getCode() == 1 && result.getData() != null) {
                        onVersion(result.getData());
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    error.printStackTrace();
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<UpdateInfo>>() {
                    });
                }
            });
        }
        try {
            // A missing version name is sent as an empty value. URL encoding stops spaces or
            // symbols in it from breaking the query. API_GETVERSIONV4 must already end where
            // parameters can begin, because "VersionCode=" is appended directly.
            String versionName = UpDateVersionUtil.getPackageVersionName(BaseApplication.getInstance(),
                    BaseApplication.getInstance().getPackageName());
            String url = HttpConstants.API_GETVERSIONV4 + "VersionCode=" + currentVersionCode()
                    + "&Version=" + java.net.URLEncoder.encode(versionName == null ? "" : versionName, "UTF-8")
                    + "&Channel=" + BaseApplication.getInstance().getChannel();
            mHttpHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // An encoding failure or an error while building the URL ends the check without any
            // message.
            e.printStackTrace();
        }
    }

    private static int currentVersionCode() {
        return UpDateVersionUtil.getPackageVersionCode(BaseApplication.getInstance(),
                BaseApplication.getInstance().getPackageName());
    }

    private void onVersion(UpdateInfo info) {
        int newCode;
        try {
            // The code may arrive as any type; its trimmed text must parse as an int, otherwise
            // the answer is ignored. Example: " 15 " gives 15.
            newCode = Integer.parseInt(String.valueOf(info.getVersionCode()).trim());
        } catch (NumberFormatException e) {
            return;
        }
        // An equal or lower code means the app is up to date, and only a check the user asked for
        // (isAuto false) says so. Example: server 15 and installed 15 gives the toast on a manual
        // check only.
        if (newCode <= currentVersionCode()) {
            if (!mIsAuto) {
                ToastUtil.showToast(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.update_latest));
            }
            return;
        }
        // These flags are set before any dialog checks, so they hold even when no dialog opens.
        GunDamMainActivity.isNewVersion = true;
        GunDamMainActivity.VersionCode = String.valueOf(newCode);
        if (!mShowDialog || mContext == null) {
            return;
        }
        // No dialog is opened for an Activity that is finishing.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        // A dialog already on screen is left as it is, so repeated checks don't stack dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // The previous download follower is released before the new dialog gets its own.
        if (mDownloadManager != null) {
            mDownloadManager.release();
        }
        mDownloadManager = new DownloadManager(mContext, info);
        mDialog = new UpdateDialogNew(mContext, info, mDownloadManager);
        mDialog.show();
    }

    public UpdateDialogNew getDialog() {
        return mDialog;
    }

    /**
     * Lets go of the screen: stops the request, closes the dialog and its download follower.
     */
    public void onDestory() {
        // stopRequest cancels a pending check. Setting the helper to null makes the next
        // checkUpdate build a fresh one.
        if (mHttpHelper != null) {
            mHttpHelper.stopRequest();
            mHttpHelper = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        if (mDownloadManager != null) {
            mDownloadManager.release();
            mDownloadManager = null;
        }
        // Dropping the Context stops the singleton from holding the finished screen. Until the
        // next getInstance, onVersion opens no dialog.
        mContext = null;
    }
}
