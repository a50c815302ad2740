/*
 * Service that switches the game script being shown. Each open request stops the running script,
 * records the chosen game, topic and script, launches the game, and replaces the floating script
 * dialog. It listens on EventBus from creation to destruction. It stops itself when the dialog
 * closes while no script runs.
 */
package com.zalrezo.gundam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.model.manager.HeartAndPermManager;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.model.TopicInfo;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * 脚本服务（IntentUtil.toScriptService 启动）：记下要打开的游戏与脚本，打开游戏，在游戏之上显示脚本浮窗
 * ScriptFuncDialog。浮窗里取得脚本（下载解压）并交给脚本引擎运行。浮窗关闭且没有脚本在运行时服务结束
 */
public class ScriptService extends Service {
    public static final String KEY_FROM_CLASS = "from_class";
    public static final String KEY_TOPIC = "topic_info";
    public static final String KEY_SCRIPT = "script_info";
    public static final String KEY_WHERE = "key_where";
    public static final String KEY_TYPE = "key_type";

    /** type：打开脚本浮窗 */
    public static final int TYPE_OPEN = 1;

    /** 重新打开浮窗时先关掉旧的，这期间的关闭事件不结束服务 */
    private boolean isReopening;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any start so close events reach onEventMainThread; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing type counts as TYPE_OPEN, so a plain start intent also opens; any other type
        // does nothing.
        if (intent != null && intent.getIntExtra(KEY_TYPE, TYPE_OPEN) == TYPE_OPEN) {
            Class<?> fromClass = null;
            try {
                // A missing or unknown class name is only logged, which leaves fromClass null for
                // setOpenApp.
                fromClass = Class.forName(intent.getStringExtra(KEY_FROM_CLASS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TopicInfo topicInfo = null;
            String topicJson = intent.getStringExtra(KEY_TOPIC);
            if (topicJson != null) {
                topicInfo = new Gson().fromJson(topicJson, TopicInfo.class);
            }
            // The script arrives as a Parcelable, while the topic arrives as JSON text.
            SZScriptInfo szInfo = intent.getParcelableExtra(KEY_SCRIPT);
            int where = intent.getIntExtra(KEY_WHERE, CurrOpenAppManager.WHERE_TOPIC);

            // 换一个脚本：停掉正在运行的
            ScriptManager.getInstance().stopScript();
            HeartAndPermManager.getInstance().clear();
            CurrOpenAppManager.getInstance().setOpenApp(this, topicInfo, szInfo, where, fromClass);
            CurrOpenAppManager.getInstance().openApp(this);

            // The flag is set around the dismiss so that a close event it triggers during the call
            // does not stop the service just before the new dialog shows.
            isReopening = true;
            ScriptFuncDialog.dismissDialog();
            isReopening = false;
            ScriptFuncDialog.showDialog(this);
        }
        return START_NOT_STICKY;
    }

    public void onEventMainThread(Event.ScriptFuncClose event) {
        // Closing the dialog leaves the service running while a script still runs.
        if (!isReopening && !ScriptManager.getInstance().isRunning()) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Teardown mirrors the open path, so no running script, permission state or dialog
        // outlives the service.
        ScriptManager.getInstance().stopScript();
        HeartAndPermManager.getInstance().clear();
        ScriptFuncDialog.dismissDialog();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
