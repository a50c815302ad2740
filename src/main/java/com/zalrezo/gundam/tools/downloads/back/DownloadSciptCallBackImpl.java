/*
 * Routes the end of a script download to DownloadModel: a finished ScriptDownloadInfo goes to
 * downCompleteScript and a failed one to scriptFileFailed. State changes and progress are ignored,
 * and so is any download that is not a ScriptDownloadInfo, so nothing is stored or drawn here
 * while a script download runs.
 */
package com.zalrezo.gundam.tools.downloads.back;

import android.content.Context;

import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.downloads.bean.ScriptDownloadInfo;
import com.beltato.download.BaseDownloadWorker;
import com.beltato.download.kernel.BaseDownloadInfo;

/**
 * Script zips: a finished zip is unpacked (DownloadModel.downCompleteScript), which then reports
 * the script file complete; a failed download is reported failed (DownloadModel.scriptFileFailed).
 */
public class DownloadSciptCallBackImpl implements BaseDownloadWorker.DownloadCallBack {

    @Override
    public void onStateChange(Context context, BaseDownloadInfo info) {
    }

    @Override
    public void onProgress(Context context, BaseDownloadInfo info) {
    }

    @Override
    public void onComplete(Context context, BaseDownloadInfo info) {
        if (info instanceof ScriptDownloadInfo) {
            DownloadModel.downCompleteScript((ScriptDownloadInfo) info);
        }
    }

    @Override
    public void onFailed(Context context, BaseDownloadInfo info) {
        if (info instanceof ScriptDownloadInfo) {
            DownloadModel.scriptFileFailed((ScriptDownloadInfo) info);
        }
    }
}
