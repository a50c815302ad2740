/*
 * Decides which page the script floating window opens on and keeps a back stack of its pages. show
 * takes the page name left by backView, or otherwise chooses by entry point from
 * CurrOpenAppManager, builds that page, resets the stack to it and hands it to the view. Later
 * pages arrive as ScriptFuncCallBack events: type 1 resets the stack and any other type pushes.
 * backKey pops one page, or closes the window when only one page is left or when the top page is a
 * script detail whose script is running.
 */
package com.zalrezo.gundam.fengwoscript.presenter;

import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.fengwoscript.ui.ScriptInfoView;
import com.zalrezo.gundam.fengwoscript.ui.ScriptListView;
import com.zalrezo.gundam.fengwoscript.ui.inf.IScriptFuncView;
import com.zalrezo.gundam.wight.base.ui.BaseView;

import java.util.LinkedList;

import de.greenrobot.event.EventBus;

/**
 * 脚本浮窗：决定首页（话题进入为脚本列表，帖子/扫码进入为脚本详情），维护页面返回栈
 */
public class ScriptFuncPresenter implements IBasePresenter {
    /** 下次打开浮窗时要显示的页面（backView 设置） */
    private static String mBackViewName;
    /**
     * Passed to ScriptInfoView.setUpdate by the next show, which then resets it.
     */
    private static boolean mBackIsUpdate;

    private IScriptFuncView mView;
    /**
     * The back stack; its last element is the page on screen.
     */
    private LinkedList<BaseView> mViews = new LinkedList<BaseView>();

    public ScriptFuncPresenter(IScriptFuncView view) {
        mView = view;
    }

    /**
     * 记下下次打开浮窗（ScriptFuncDialog.showDialog）时作为首页显示的页面：viewName 为 ScriptListView 或
     * ScriptInfoView 的类名，isUpdate 交给 ScriptInfoView.setUpdate。调用处 type 为 1（首页），isAdd 为 false
     */
    public static void backView(int type, String viewName, boolean isUpdate, boolean isAdd) {
        // Static, so the choice outlives this presenter and applies to whichever instance calls
        // show next.
        mBackViewName = viewName;
        mBackIsUpdate = isUpdate;
    }

    private BaseView createView(String viewName, boolean isUpdate) {
        CurrOpenAppManager app = CurrOpenAppManager.getInstance();
        SZScriptInfo info = app.getSZScriptInfo();
        // 脚本列表按话题查询，没有话题（扫码进入）时只能显示脚本详情
        boolean isList = ScriptListView.class.getName().equals(viewName) && app.getTopicInfo() != null;
        // Falls back to the list when there is no script, so a detail page is never built for a
        // null script.
        if (isList || info == null) {
            return new ScriptListView(mView.myContext());
        }
        ScriptInfoView infoView = new ScriptInfoView(mView.myContext(), info);
        infoView.setUpdate(isUpdate);
        return infoView;
    }

    public void show() {
        String name = mBackViewName;
        if (name == null) {
            name = CurrOpenAppManager.getInstance().where() == CurrOpenAppManager.WHERE_TOPIC
                    ? ScriptListView.class.getName() : ScriptInfoView.class.getName();
        }
        BaseView view = createView(name, mBackIsUpdate);
        // Used once: cleared after use, so the following show chooses by entry point again.
        mBackViewName = null;
        mBackIsUpdate = false;
        mViews.clear();
        mViews.add(view);
        mView.setContent(view);
    }

    @Override
    public void register() {
        // The check avoids EventBus's error on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event.ScriptFuncCallBack event) {
        if (event.view == null) {
            return;
        }
        // Any type other than 1, such as 2 from ScriptInfoPresenter, keeps the stack and pushes
        // onto it.
        if (event.type == 1) {
            mViews.clear();
        }
        mViews.add(event.view);
        mView.setContent(event.view);
    }

    /**
     * 返回键：回到上一页；已在首页或脚本正在运行时收起浮窗
     */
    public void backKey() {
        BaseView top = mViews.peekLast();
        // With stack [list, info], back pops info and shows the list; with [list] alone, back
        // closes the window. A script detail on top whose script is running also closes the window
        // instead of popping.
        if (mViews.size() <= 1 || (top instanceof ScriptInfoView && ((ScriptInfoView) top).isRun())) {
            mView.mydismiss();
            return;
        }
        mViews.removeLast();
        mView.setContent(mViews.peekLast());
    }
}
