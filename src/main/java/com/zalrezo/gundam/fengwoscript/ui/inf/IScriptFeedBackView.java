/*
 * A floating page that can show and hide a loading indicator.
 */
package com.zalrezo.gundam.fengwoscript.ui.inf;

/**
 * 浮窗里带加载过程的页面（常见问题、反馈）
 */
public interface IScriptFeedBackView {
    void showLoading();

    void hideLoading();
}
