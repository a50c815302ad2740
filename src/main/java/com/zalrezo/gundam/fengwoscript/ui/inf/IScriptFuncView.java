/*
 * The floating script window: swaps its content page, gives its context and closes itself.
 */
package com.zalrezo.gundam.fengwoscript.ui.inf;

import android.content.Context;

import com.zalrezo.gundam.wight.base.ui.BaseView;

/**
 * 脚本浮窗（ScriptFuncDialog）
 */
public interface IScriptFuncView {
    void setContent(BaseView view);

    Context myContext();

    void mydismiss();
}
