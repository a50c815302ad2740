/*
 * Closing hooks for the script settings dialog: cancel and key presses.
 */
package com.zalrezo.gundam.fengwoscript.ui.inf;

import android.view.KeyEvent;

/**
 * 脚本设置浮窗（ScriptSetDialog）的回调
 */
public interface IScriptSetCallBack {
    void cancel();

    void onKeyDown(int keyCode, KeyEvent event);
}
