/*
 * Groups the EventBus event types of the script floating window: switching pages, closing the
 * window and updating the pay page title.
 */
package com.zalrezo.gundam.fengwoscript.event;

import com.zalrezo.gundam.wight.base.ui.BaseView;

/**
 * 脚本浮窗的 EventBus 事件
 */
public class Event {

    /**
     * 切换浮窗页面。type 1：作为首页显示（清空返回栈）；type 2：压入返回栈，返回键回到上一页
     */
    public static class ScriptFuncCallBack {
        public int type;
        /**
         * The page to show; ScriptFuncPresenter ignores an event whose view is null.
         */
        public BaseView view;

        public ScriptFuncCallBack(int type, BaseView view) {
            this.type = type;
            this.view = view;
        }
    }

    /** 脚本浮窗关闭 */
    public static class ScriptFuncClose {
    }

    /** 支付页标题更新 */
    public static class VipPayTitleUpdate {
        public String title;

        public VipPayTitleUpdate(String title) {
            this.title = title;
        }
    }
}
