/*
 * Everything a script detail screen offers its logic: four load-state transitions and access to
 * its context, top view, ad view and helpers.
 */
package com.zalrezo.gundam.fengwoscript.ui.inf;

import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.fengwoscript.ui.ScriptAdView;
import com.zalrezo.gundam.fengwoscript.ui.help.ScriptTopViewHelp;
import com.zalrezo.gundam.fengwoscript.ui.help.SzScriptInfoSetHelp;

/**
 * 脚本详情页（ScriptInfoView）
 */
public interface ISciptInfoView {
    void onLoadStart();

    void onLoadFailed();

    void onLoadEmpty();

    void onLoadSuccess();

    /**
     * Gives the helper that setData fills with the loaded script.
     */
    SzScriptInfoSetHelp getSzScriptInfoSetHelp();

    ScriptTopViewHelp getScriptTopViewHelp();

    Context getCurrentContext();

    ScriptAdView getAdView();

    View getTopView();
}
