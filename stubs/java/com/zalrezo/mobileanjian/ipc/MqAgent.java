// Stand-in for the root IPC agent to the script engine (com.zalrezo.mobileanjian.ipc.MqAgent),
// which cannot be had here. There is no root and no engine: startScript accepts an unzipped
// script folder that exists and marks it running until stopScript; stopRootIpc stops it too.
package com.zalrezo.mobileanjian.ipc;

import android.content.Context;

import java.io.File;

public class MqAgent {

    private static MqAgent instance;
    private volatile String mRunningScript;
    private volatile boolean mRootIpcStopped;

    public static synchronized MqAgent getInstance() {
        if (instance == null) {
            instance = new MqAgent();
        }
        return instance;
    }

    private MqAgent() {
    }

    /** True when the folder exists; the script then counts as running. */
    public boolean startScript(Context context, String scriptDir) {
        if (scriptDir == null || !new File(scriptDir).isDirectory()) {
            return false;
        }
        mRunningScript = scriptDir;
        mRootIpcStopped = false;
        return true;
    }

    public void stopScript() {
        mRunningScript = null;
    }

    public boolean isScriptRunning() {
        return mRunningScript != null;
    }

    public void stopRootIpc(Context context) {
        mRunningScript = null;
        mRootIpcStopped = true;
    }

    public boolean isRootIpcStopped() {
        return mRootIpcStopped;
    }
}
