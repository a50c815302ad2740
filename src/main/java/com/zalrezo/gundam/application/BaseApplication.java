package com.zalrezo.gundam.application;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalrezo.gundam.constants.Constants;
import com.zalrezo.gundam.manager.ImageLoaderManager;
import com.zalrezo.gundam.utils.Util;

import java.io.File;

/**
 * 应用入口: 保存实例，创建网络请求队列，初始化图片加载
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; null before the application has been created.
     */
    private static BaseApplication instance;

    private RequestQueue mRequestQueue;

    /**
     * 退出前置为 true（临时 root 的进程随之结束）
     */
    public boolean currentIsTempRoot = false;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mRequestQueue = Volley.newRequestQueue(this);
        ImageLoaderManager.init(this);
    }

    /**
     * Synchronized so concurrent first calls share one queue; onCreate normally creates it
     * already.
     */
    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    /**
     * 启动页调用: 建好应用的文件目录
     */
    public void initParamsForGui() {
        // The mkdirs result is ignored; existing directories are left as they are.
        new File(Constants.FENGWO_FILE).mkdirs();
        new File(getWelcomeImgPath(this)).mkdirs();
    }

    /**
     * 欢迎页图片缓存目录
     */
    public String getWelcomeImgPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "welcome" + File.separator;
    }

    /**
     * 渠道名，取自 AndroidManifest 的 meta-data UMENG_CHANNEL
     */
    public String getChannel() {
        return Util.getMetaData(this, "UMENG_CHANNEL", "default");
    }

    /**
     * 结束进程
     */
    public void onKillProcess() {
        // Ends this process at once; code after the call does not run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
