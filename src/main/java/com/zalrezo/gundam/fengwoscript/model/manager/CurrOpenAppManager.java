/*
 * Keeps, in one process-wide instance, the game topic, script, entry point and calling class of
 * the current script session. setOpenApp sets all of them at once. The getters serve the floating
 * window's pages, openApp launches the topic's game by package name, and homeResut closes the
 * window and returns to the recorded class. Until setOpenApp runs, the fields are null and where()
 * returns 0, which matches none of the WHERE constants.
 */
package com.zalrezo.gundam.fengwoscript.model.manager;

import android.content.Context;
import android.content.Intent;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * 当前打开的游戏与脚本：由脚本服务在启动时设置，浮窗各页面读取
 */
public class CurrOpenAppManager {
    /** 从话题（游戏列表）启动 */
    public static final int WHERE_TOPIC = 1001;
    /** 从帖子（收藏）启动 */
    public static final int WHERE_TWITTER = 1002;
    /** 从扫码启动 */
    public static final int WHERE_SWEEP_CODE = 1003;

    private static CurrOpenAppManager mInstance;

    /**
     * The Context given to setOpenApp, kept so homeResut can start the return screen from it.
     */
    private Context mContext;
    private TopicInfo mTopicInfo;
    private SZScriptInfo mSZScriptInfo;
    private int mWhere;
    /**
     * Passed to IntentUtil.toHomeResutActivity as the screen to go back to.
     */
    private Class<?> mFromClass;

    public static synchronized CurrOpenAppManager getInstance() {
        if (mInstance == null) {
            mInstance = new CurrOpenAppManager();
        }
        return mInstance;
    }

    public void setOpenApp(Context context, TopicInfo topicInfo, SZScriptInfo szInfo, int where, Class<?> fromClass) {
        mContext = context;
        mTopicInfo = topicInfo;
        mSZScriptInfo = szInfo;
        mWhere = where;
        mFromClass = fromClass;
    }

    public TopicInfo getTopicInfo() {
        return mTopicInfo;
    }

    public SZScriptInfo getSZScriptInfo() {
        return mSZScriptInfo;
    }

    public void setSZScriptInfo(SZScriptInfo szInfo) {
        mSZScriptInfo = szInfo;
    }

    public int where() {
        return mWhere;
    }

    /**
     * 打开当前话题的游戏（已安装时），脚本浮窗显示在游戏之上
     */
    public void openApp(Context context) {
        if (mTopicInfo == null || mTopicInfo.getPackage() == null) {
            return;
        }
        // Null when the package is not installed or has no launcher activity, in which case
        // nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(mTopicInfo.getPackage());
        if (intent != null) {
            // NEW_TASK allows starting the game from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 返回首页：收起浮窗，回到启动脚本的页面
     */
    public void homeResut() {
        ScriptFuncDialog.dismissDialog();
        // Without an earlier setOpenApp there is no screen to return to, so only the window
        // closes.
        if (mContext != null && mFromClass != null) {
            IntentUtil.toHomeResutActivity(mContext, mFromClass);
        }
    }
}
