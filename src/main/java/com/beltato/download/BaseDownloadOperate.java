package com.beltato.download;

import android.content.Context;

import com.beltato.download.kernel.BaseDownloadInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download queue: at most MAX_RUNNING files at a time, the rest wait. Tasks are known by the
 * info's identification.
 */
public class BaseDownloadOperate {

    /**
     * This is also the thread pool size. A fourth task stays in the wait state until a thread is
     * free.
     */
    private static final int MAX_RUNNING = 3;
    /**
     * Guarded by its own lock, which also covers CALLBACKS. A task stays here until its worker
     * ends, so re-adding one that is queued, running or stopping is ignored.
     */
    private static final Map<String, BaseDownloadWorker> TASKS = new LinkedHashMap<String, BaseDownloadWorker>();
    /** The last callback seen per identification, for infos rebuilt from a notify broadcast. */
    private static final Map<String, BaseDownloadWorker.DownloadCallBack> CALLBACKS = new LinkedHashMap<String, BaseDownloadWorker.DownloadCallBack>();
    private static ExecutorService sExecutor;

    /**
     * Created on first use and never shut down. Its size caps concurrent downloads at MAX_RUNNING.
     */
    private static synchronized ExecutorService executor() {
        if (sExecutor == null) {
            sExecutor = Executors.newFixedThreadPool(MAX_RUNNING);
        }
        return sExecutor;
    }

    /**
     * The queued or running info with this identification, or null.
     */
    public static BaseDownloadInfo getDownloadInfo(Context context, String identification) {
        synchronized (TASKS) {
            BaseDownloadWorker worker = TASKS.get(identification);
            return worker == null ? null : worker.getDownloadInfo();
        }
    }

    /**
     * Queues the download (a paused one resumes from its temp file). A download already queued is
     * left as it is.
     */
    public static void addNewDownloadTask(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker worker;
        synchronized (TASKS) {
            // The lookup and the put share one lock, so two adds at the same time cannot create
            // two workers for one identification.
            if (TASKS.containsKey(info.getIdentification())) {
                return;
            }
            // A callback given once is remembered. An info rebuilt from a broadcast has none,
            // because it is transient and not parcelled, so it gets the callback back here.
            if (info.getCallBack() != null) {
                CALLBACKS.put(info.getIdentification(), info.getCallBack());
            } else {
                info.setCallBack(CALLBACKS.get(info.getIdentification()));
            }
            worker = new BaseDownloadWorker(context, info);
            TASKS.put(info.getIdentification(), worker);
        }
        // Runs outside the lock because changeState broadcasts and calls the callback. The wait
        // state is set before execute so it cannot overwrite the worker's connecting state.
        worker.changeState(BaseDownloadStateFactory.getDownloadWaitState());
        executor().execute(worker);
    }

    /**
     * Pauses the download with this info's identification; it ends in the paused state.
     */
    public static void pauseDownloadTask(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker worker;
        synchronized (TASKS) {
            worker = TASKS.get(info.getIdentification());
        }
        // An unknown identification does nothing. The worker sets the paused state itself once it
        // stops.
        if (worker != null) {
            worker.changeState(BaseDownloadStateFactory.getDownloadPausingState());
            worker.pause();
        }
    }

    /**
     * Cancels the download: a queued or running one stops and its temp file is deleted; a paused
     * or failed one only loses its temp file. It ends in the new state.
     */
    public static void cancelDownloadTask(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker worker;
        synchronized (TASKS) {
            worker = TASKS.get(info.getIdentification());
        }
        // The worker deletes the temp file and sets the new state itself once it stops.
        if (worker != null) {
            worker.changeState(BaseDownloadStateFactory.getDownloadCancelingState());
            worker.cancel();
        } else {
            // No worker exists, so the cleanup the worker would do happens here: delete the temp
            // file, reset the size, and broadcast the new state.
            new java.io.File(info.getSaveDir(), info.getSaveName() + BaseDownloadWorker.TEMP_SUFFIX).delete();
            info.setdSize(0);
            info.setState(BaseDownloadStateFactory.getDownloadNewState());
            BaseDownloadWorker.notifyView(context.getApplicationContext(), info);
            if (info.getCallBack() != null) {
                info.getCallBack().onStateChange(context.getApplicationContext(), info);
            }
        }
    }

    /**
     * Removes the entry only if it is still this worker, so a worker that ends cannot drop a newer
     * task queued under the same identification.
     */
    static void removeTask(String identification, BaseDownloadWorker worker) {
        synchronized (TASKS) {
            if (TASKS.get(identification) == worker) {
                TASKS.remove(identification);
            }
        }
    }
}
