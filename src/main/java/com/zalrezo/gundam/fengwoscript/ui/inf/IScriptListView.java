/*
 * A paged, reloadable script list that also exposes its context.
 */
package com.zalrezo.gundam.fengwoscript.ui.inf;

import android.content.Context;

import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;

/**
 * 脚本列表页（ScriptListView）
 */
public interface IScriptListView extends IRecyclerLoadView {
    Context getContext();
}
