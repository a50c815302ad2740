/*
 * Runs one queued download on the queue's thread pool. It moves the info through connecting and
 * downloading to downloaded, failed, paused or new, and each step goes through changeState, which
 * sets the state, broadcasts the info and calls the callback. Pause and cancel are flags set from
 * other threads; they are checked before connecting, after every read and after errors. Every
 * ending removes this worker from the queue's map, so the same download can be queued again.
 */
package com.beltato.download;

import android.content.Context;
import android.content.Intent;

import com.beltato.download.kernel.BaseDownloadInfo;
import com.beltato.download.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on its own thread over HttpURLConnection into saveDir+saveName+".temp",
 * resuming a partial temp file with a Range request, and renames it when complete. Every state
 * change and progress step is broadcast (NOTIFY_VIEW_ACTION, the info under INFO_KEY) and handed
 * to the info's callback.
 */
public class BaseDownloadWorker implements Runnable {

    /**
     * The action and extra key of the in-app broadcast that display helpers listen for. The intent
     * is limited to this app's package.
     */
    public static final String NOTIFY_VIEW_ACTION = "com.beltato.core.download.BaseDownloadWorker.notify_view_action";
    public static final String INFO_KEY = "info_key";
    public static final String TEMP_SUFFIX = ".temp";
    private static final String TAG = "BaseDownloadWorker";
    private static final int BUFFER = 8 * 1024;
    /**
     * Progress is reported at most once per this many milliseconds, and only when the whole
     * percent has changed.
     */
    private static final long NOTIFY_INTERVAL = 300;

    /**
     * What the app is told about a download. Runs on the worker thread.
     */
    public interface DownloadCallBack {
        void onStateChange(Context context, BaseDownloadInfo info);

        void onProgress(Context context, BaseDownloadInfo info);

        void onComplete(Context context, BaseDownloadInfo info);

        void onFailed(Context context, BaseDownloadInfo info);
    }

    private final Context mContext;
    private final BaseDownloadInfo mInfo;
    private volatile boolean mPause;
    private volatile boolean mCancel;

    public BaseDownloadWorker(Context context, BaseDownloadInfo info) {
        mContext = context.getApplicationContext();
        mInfo = info;
    }

    public BaseDownloadInfo getDownloadInfo() {
        return mInfo;
    }

    /** Stops at the next read and leaves the temp file for a resume. */
    public void pause() {
        mPause = true;
    }

    /** Stops at the next read and deletes what was downloaded. */
    public void cancel() {
        mCancel = true;
    }

    @Override
    public void run() {
        // A task paused or canceled while still waiting in the pool never opens a connection.
        if (mPause || mCancel) {
            finishStopped();
            return;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        File dir = new File(mInfo.getSaveDir());
        File temp = new File(dir, mInfo.getSaveName() + TEMP_SUFFIX);
        try {
            changeState(BaseDownloadStateFactory.getDownloadConnectingState());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The existing temp bytes are the resume point. For example, a 4096-byte temp file
            // sends Range: bytes=4096-.
            long start = temp.exists() ? temp.length() : 0;
            conn = (HttpURLConnection) new URL(mInfo.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setInstanceFollowRedirects(true);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            boolean append;
            // A 206 reply with a resume point appends to the temp file. A 200 reply means the
            // whole file was sent, so the temp file is overwritten and the offset reset to 0. Any
            // other code fails the download.
            if (code == HttpURLConnection.HTTP_PARTIAL && start > 0) {
                append = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                append = false;
                start = 0;
            } else {
                throw new IOException("HTTP " + code + " for " + mInfo.getUrl());
            }
            // The content length covers this reply only, so the offset is added to it: 4096 plus
            // 10000 gives 14096. An unknown length of -1 leaves the full size at 0.
            long length = conn.getContentLength();
            mInfo.setfSize(length < 0 ? 0 : start + length);
            mInfo.setdSize(start);
            in = conn.getInputStream();
            out = new FileOutputStream(temp, append);
            changeState(BaseDownloadStateFactory.getDownloadingState());
            byte[] buf = new byte[BUFFER];
            int n;
            long lastNotify = 0;
            int lastPercent = -1;
            while ((n = in.read(buf)) != -1) {
                // A stop takes effect at the next chunk. A chunk just read is dropped, so the temp
                // file holds only written bytes and its length stays a correct resume point.
                if (mPause || mCancel) {
                    break;
                }
                out.write(buf, 0, n);
                mInfo.setdSize(mInfo.getdSize() + n);
                long now = System.currentTimeMillis();
                int percent = mInfo.getProgress();
                // Both conditions must hold. At 12%, for example, the next notice goes out only
                // once progress reaches 13% and 300 ms have passed.
                if (percent != lastPercent && now - lastNotify >= NOTIFY_INTERVAL) {
                    lastNotify = now;
                    lastPercent = percent;
                    notifyView();
                    if (mInfo.getCallBack() != null) {
                        mInfo.getCallBack().onProgress(mContext, mInfo);
                    }
                }
            }
            // Closing before the rename puts every byte on disk. Setting the stream to null keeps
            // finally from closing it again.
            out.flush();
            out.close();
            out = null;
            if (mPause || mCancel) {
                finishStopped();
                return;
            }
            // With no known length, the full size becomes the downloaded size, so progress reads
            // 100%.
            if (mInfo.getfSize() <= 0) {
                mInfo.setfSize(mInfo.getdSize());
            }
            File target = new File(dir, mInfo.getSaveName());
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp);
            }
            BaseDownloadOperate.removeTask(mInfo.getIdentification(), this);
            changeState(BaseDownloadStateFactory.getDownloadedState());
            if (mInfo.getCallBack() != null) {
                mInfo.getCallBack().onComplete(mContext, mInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + e);
            // An error after a pause or cancel request is treated as that stop, not as a failure.
            if (mPause || mCancel) {
                finishStopped();
                return;
            }
            BaseDownloadOperate.removeTask(mInfo.getIdentification(), this);
            changeState(BaseDownloadStateFactory.getDownloadFailedState());
            if (mInfo.getCallBack() != null) {
                mInfo.getCallBack().onFailed(mContext, mInfo);
            }
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Cancel deletes the temp file and resets the count, ending in the new state. Pause keeps the
     * file for a Range resume and ends in paused. Cancel wins when both flags are set.
     */
    private void finishStopped() {
        BaseDownloadOperate.removeTask(mInfo.getIdentification(), this);
        if (mCancel) {
            new File(mInfo.getSaveDir(), mInfo.getSaveName() + TEMP_SUFFIX).delete();
            mInfo.setdSize(0);
            changeState(BaseDownloadStateFactory.getDownloadNewState());
        } else {
            changeState(BaseDownloadStateFactory.getDownloadPausedState());
        }
    }

    /**
     * Package-private so the queue can set the waiting, pausing and canceling states. Callbacks
     * run on whichever thread calls this method.
     */
    void changeState(com.beltato.download.intf.IDownloadState state) {
        mInfo.setState(state);
        notifyView();
        if (mInfo.getCallBack() != null) {
            mInfo.getCallBack().onStateChange(mContext, mInfo);
        }
    }

    private void notifyView() {
        notifyView(mContext, mInfo);
    }

    /**
     * Receivers get the info as written to a parcel, so the transient callback is not included.
     */
    static void notifyView(Context context, BaseDownloadInfo info) {
        Intent intent = new Intent(NOTIFY_VIEW_ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(INFO_KEY, info);
        context.sendBroadcast(intent);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
