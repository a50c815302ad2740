/*
 * Shows an update prompt for the UpdateInfo given to the constructor, and turns broadcasts from
 * the download side into view states: downloading, cancelled or paused, failed, and ready to
 * install. onCreate builds the views, sets up the download button and registers the receiver;
 * changeDownloadStatus then switches the layout for each status. While a download runs, a
 * java.util.Timer samples received bytes once a second and posts a KB/s string to a main-looper
 * Handler, because the timer thread cannot touch views. The timer and the byte and time baselines
 * are shared by cancelTimer, showNetSpeed and the status switch. dismiss stops the timer and
 * unregisters the receiver.
 */
package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.download.DownloadManager;
import com.zalrezo.gundam.model.UpdateInfo;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.version.UpdateContentAdapter;
import com.zalrezo.gundam.version.UpdateVersionButton;
import com.zalrezo.gundam.view.UpdateProgress;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 版本信息
 */

public class UpdateDialogNew extends Dialog {
    /**
     * Status codes passed to changeDownloadStatus: START_DOWNLOAD comes from a "loading"
     * broadcast, CANCEL_DOWNLOAD from "cancel", FAILED_DOWNLOAD from "failed" and INSTALL_APP from
     * "install".
     */
    private final int START_DOWNLOAD = 1;
    private final int CANCEL_DOWNLOAD = 2;
    private final int FAILED_DOWNLOAD = 3;
    private final int INSTALL_APP = 4;
    /**
     * Baseline for the speed sample: received kilobytes and wall-clock milliseconds at the
     * previous tick, reset whenever the timer is started.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private UpdateVersionButton button;
    private TextView tvIgnore;
    private TextView tvTitle;
    private TextView tvUpdating;
    private UpdateProgress progress;
    private Context context;
    private UpdateInfo info;
    private RecyclerView recyclerView;
    private UpdateContentAdapter adapter;
    private View progressParent;
    private View separatorLine;
    private TextView tvNetSpeed;
    /**
     * A non-null timer means speed sampling is running; the task is kept so it can be cancelled
     * along with the timer.
     */
    private Timer timer;
    private NetSpeedTimerTask task;
    // 广播
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        // Intents without a non-empty "cancel" string extra are ignored, including the
        // connectivity broadcasts the filter also admits; the value is matched case-insensitively.
        @Override
        public void onReceive(Context context, Intent intent) {
            String statusStr = intent.getStringExtra("cancel");
            if (!TextUtils.isEmpty(statusStr)) {
                if (statusStr.equalsIgnoreCase("cancel")) {
                    CLog.e(context.getPackageName(), "cancel_download广播");
                    changeDownloadStatus(CANCEL_DOWNLOAD); // 取消下载，或暂停下载
                } else if (statusStr.equalsIgnoreCase("loading")) {
                    // The first "loading" broadcast starts the speed timer; later ones leave it
                    // running.
                    changeDownloadStatus(START_DOWNLOAD);
                    CLog.e(context.getPackageName(), "start_download广播");
                    // A missing "numProgress" extra sets the bar to 0.
                    int num = intent.getIntExtra("numProgress", 0);
                    progress.setProgress(num);
                } else if (statusStr.equalsIgnoreCase("install")) {
                    CLog.e(context.getPackageName(), "install_download广播");
                    changeDownloadStatus(INSTALL_APP);
                } else if (statusStr.equalsIgnoreCase("failed")) {
                    CLog.e(context.getPackageName(), "failed_download广播");
                    changeDownloadStatus(FAILED_DOWNLOAD); // 下载失败
                }
            }
        }
    };

    /**
     * Returns 0 when per-app receive counting is unsupported; otherwise returns the device-wide
     * received bytes divided by 1024, so 2,097,152 bytes gives 2048.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setInfo and initListener because both use the views it looks
        // up. info must be non-null because initView reads its update content.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_float_update);
        initView();
        setInfo();
        initListener();
        registerBroadcastReceiver();
        // A value of 1 blocks the back key and outside touches and hides the ignore link. Values 0
        // and 2 allow both, and any other value leaves the dialog's cancel settings untouched.
        if (info.getIsCompulsory() == 1) { // 强制更新
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else if (info.getIsCompulsory() == 0) { // 如果不是完全强制，则支持后退
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else if (info.getIsCompulsory() == 2) { // 伪强制更新
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        tvIgnore.setVisibility(info.getIsCompulsory() == 1 ? View.GONE : View.VISIBLE);
        findViewById(R.id.update_btn_separator).setVisibility(info.getIsCompulsory() == 1 ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        progressParent = findViewById(R.id.update_progress_parent);
        separatorLine = findViewById(R.id.update_separator);
        tvNetSpeed = (TextView) findViewById(R.id.update_net_speed);
        tvTitle = (TextView) findViewById(R.id.update_version_find);
        tvIgnore = (TextView) findViewById(R.id.update_version_ignore);
        button = (UpdateVersionButton) findViewById(R.id.update_version_now);
        progress = (UpdateProgress) findViewById(R.id.update_progress);
        tvUpdating = (TextView) findViewById(R.id.update_updating_text);
        recyclerView = (RecyclerView) findViewById(R.id.update_content_list);
        // Hides the change list when the adapter has no rows, so an empty content list takes no
        // space.
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getInstance()));
        adapter = new UpdateContentAdapter(info.getUpdateContent());
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() <= 0) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the main looper so text set from the timer thread reaches the TextView on the UI
     * thread.
     */
    private Handler mHandler = new Handler(BaseApplication.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tvNetSpeed.setText((CharSequence) msg.obj);
        }
    };

    private void showNetSpeedView() {
        Message msg = new Message();
        msg.obj = showNetSpeed() + "KB/s";
        mHandler.sendMessage(msg);
    }

    /**
     * Speed is the KB difference scaled to per-second. For example, going from 1000 KB to 1512 KB
     * in 1000 ms gives 512 * 1000 / 1000 = 512 KB/s. The baselines then move forward so the next
     * tick measures only the following interval.
     */
    private long showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        return speed;
    }

    private void setInfo() {
        if (info != null) {
            tvTitle.setText(BaseApplication.getInstance().getString(R.string.find_new_version));
        }
    }


    /**
     * With isCancel true this only stops sampling. With false it also restarts sampling: the
     * baseline is taken first, and the task then fires every 1000 ms after a 1000 ms delay, so the
     * first reading covers about one second.
     */
    private void cancelTimer(boolean isCancel) {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            task.cancel();
            timer = null;
        }
        if (!isCancel) {
            lastTimeStamp = System.currentTimeMillis();
            lastTotalRxBytes = getTotalRxBytes();
            task = new NetSpeedTimerTask();
            timer = new Timer();
            timer.schedule(task, 1000, 1000);
        }

    }

    // 改变下载状态，1，开始下载，2，暂停下载，3，下载失败, 4,下载成功
    private void changeDownloadStatus(int statusFlag) {
        switch (statusFlag) {
            case START_DOWNLOAD:
                // Switches the bar to the normal drawable, which also undoes the failed drawable
                // left by an earlier failure, and hides the ignore link even for optional updates
                // while downloading.
                Drawable draw = BaseApplication.getInstance().getResources().getDrawable(R.drawable.progressbar_update_new);
                progress.setProgressDrawable(draw);
                progressParent.setVisibility(View.VISIBLE);
                button.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tvNetSpeed.setVisibility(View.VISIBLE);
                tvNetSpeed.setTextColor(Color.parseColor("#747474"));
                separatorLine.setVisibility(View.GONE);
                findViewById(R.id.update_btn_separator).setVisibility(View.GONE);
                tvIgnore.setVisibility(View.GONE);
                CLog.e(context.getPackageName(), "start_download");

                // The null check keeps repeated progress broadcasts from resetting the speed
                // baseline.
                if (timer == null) cancelTimer(false);
                break;
            case CANCEL_DOWNLOAD:
                progressParent.setVisibility(View.GONE);
                button.setGravity(Gravity.CENTER);
                separatorLine.setVisibility(View.VISIBLE);
                // Restores the ignore link and its separator by the same compulsory rule used in
                // onCreate.
                tvIgnore.setVisibility(info.getIsCompulsory() == 1 ? View.GONE : View.VISIBLE);
                findViewById(R.id.update_btn_separator).setVisibility(info.getIsCompulsory() == 1 ? View.GONE : View.VISIBLE);
                CLog.e(context.getPackageName(), "cancel_download");

                cancelTimer(true);
                break;
            case FAILED_DOWNLOAD:
                // The bar stays visible with the failed drawable, and the speed text is replaced
                // by a connection-failure message.
                Drawable failDraw = BaseApplication.getInstance().getResources().getDrawable(R.drawable.progressbar_update_failed);
                progress.setProgressDrawable(failDraw);
                tvNetSpeed.setText(BaseApplication.getInstance().getString(R.string.network_connect_failure));
                tvNetSpeed.setTextColor(Color.parseColor("#FECDCF"));
                tvIgnore.setVisibility(View.GONE);
                findViewById(R.id.update_btn_separator).setVisibility(View.GONE);
                CLog.e(context.getPackageName(), "failed_download");

                cancelTimer(true);
                break;
            case INSTALL_APP:
                CLog.e(BaseApplication.getInstance().getPackageName(), "install_app");
                // Hides the progress area and the ignore link, leaving only the centred button.
                progressParent.setVisibility(View.GONE);
                button.setGravity(Gravity.CENTER);
                separatorLine.setVisibility(View.VISIBLE);
                tvIgnore.setVisibility(View.GONE);
                findViewById(R.id.update_btn_separator).setVisibility(View.GONE);
                CLog.e(context.getPackageName(), "install_download");
                cancelTimer(true);
                break;
        }
    }

    private void initListener() {
        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Clears any click listener on the button; the download itself is described by the info
        // passed next. Its last argument prefixes "90" to the version code, so version 123 gives
        // "90123".
        button.setOnClickListener(null);
        button.setDownloadInfo(DownloadModel.createDefaultApkDownloadInfo(info.getUrl(),
                info.getAppName(), info.getAppName(), info.getAppName(),
                "90" + info.getVersionCode()));
    }

    // 注册广播
    public void registerBroadcastReceiver() {
        // Failures while registering are printed and swallowed, so the dialog still shows but
        // receives no status updates.
        try {
            IntentFilter myFilter = new IntentFilter();
            myFilter.addAction(MyValues.getInstance().UPLOAD_PROGRESS);
            myFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            myReceiver.registerReceiver(context, myFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消广播
     */
    public void unregisterReceiver() {
        context.unregisterReceiver(myReceiver);
    }

    /**
     * Only stores the context and info; no views exist until onCreate runs.
     */
    public UpdateDialogNew(Context context, UpdateInfo info, DownloadManager dmanager) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.info = info;
    }

    @Override
    public void dismiss() {
        // Stops the timer first, then unregisters; an exception from unregistering is printed and
        // not rethrown.
        super.dismiss();
        cancelTimer(true);
        try {
            context.unregisterReceiver(myReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's background thread; it only computes the speed and posts the text.
     */
    class NetSpeedTimerTask extends TimerTask {
        @Override
        public void run() {
            showNetSpeedView();
        }
    }
}
