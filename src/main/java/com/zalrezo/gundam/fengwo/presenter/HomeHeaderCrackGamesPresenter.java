/*
 * Keeps the home header's list of topics, showing the first three when collapsed and all of them
 * when expanded, and updates it as apps are installed, removed or launched. getTopicInfoList reads
 * topics from TopicManager on a pool thread and passes them through MyHandler to callback, which
 * calls refreshUI. EventBus events, received only between registerEvent and unRegisterEvent,
 * toggle the expanded state, reload topics, add or remove an app, or move a launched game to the
 * top. currentAllGamesLists holds every topic and crackGamesLists the shown subset. Each change
 * ends with iview.refreshAdapter, which gets the shown list and whether to add the footer view.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.ui.inf.IHomeHeaderCrackGamesView;
import com.zalrezo.gundam.fengwo.ui.widget.HomeHeaderCrackGamesView;
import com.zalrezo.gundam.manager.TopicManager;
import com.zalrezo.gundam.model.TopicInfo;
import com.zalrezo.gundam.tempr.manage.ThreadPoolManager;
import com.zalrezo.gundam.vip.event.VipEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeHeaderCrackGamesPresenter {


    public IHomeHeaderCrackGamesView iview;
    //当前显示数据
    private List<TopicInfo> crackGamesLists = new ArrayList<TopicInfo>();
    //存放所有破解游戏信息
    private List<TopicInfo> currentAllGamesLists = new ArrayList<TopicInfo>();

    /**
     * Expanded state from the last HideOrOpenEvent; adding and removing apps use it to choose
     * between showing all topics or three.
     */
    private boolean isOpen = false;

    /**
     * Target the pool thread posts to; unRegisterEvent nulls it so that later results are dropped.
     */
    private MyHandler myHandler;
    public HomeHeaderCrackGamesPresenter(IHomeHeaderCrackGamesView iview) {
        this.iview = iview;
        // callback is set by its field initializer, which runs before this constructor body, so it
        // is already non-null here; the handler must exist before getTopicInfoList starts the
        // thread that posts to it.
        myHandler = new MyHandler(callback);
        //初始化获取破解主题
        getTopicInfoList();

    }

    /**
     * The presenter holds this callback strongly, while MyHandler keeps only a weak reference to
     * it.
     */
    private HomeModelCallback callback = new HomeModelCallback() {

        @Override
        public void callSuccess(List<TopicInfo> topicInfoList) {
            refreshUI(topicInfoList);
        }

        @Override
        public void callError() {
            // A failed or empty load clears both lists and hides the footer.
            refreshUI(new ArrayList<TopicInfo>());
        }
    };

    /**
     * Replaces all topics and shows at most three; the footer flag is true only when there are
     * more than three. Example: 5 topics show the first 3 with the footer, 2 topics show both
     * without it.
     */
    public void refreshUI(List<TopicInfo> topicInfos) {
        currentAllGamesLists.clear();
        currentAllGamesLists.addAll(topicInfos);
        crackGamesLists.clear();
        if (topicInfos.size() > 3) {
            for (int i = 0; i < 3; i++) {
                crackGamesLists.add(topicInfos.get(i));
            }
            iview.refreshAdapter(crackGamesLists, true);
        } else {
            for (int i = 0; i < topicInfos.size(); i++) {
                crackGamesLists.add(topicInfos.get(i));
            }
            iview.refreshAdapter(crackGamesLists, false);
        }
    }

    /**
     * 更新UI，添加应用
     */
    private void addAppRefreshUI(final String packageName) {
        // When TopicManager yields no topic for the package, nothing changes.
        TopicInfo topicInfo = TopicManager.getInstance().addLocalApp(packageName);
        if (topicInfo == null) {
            return;
        }
        // New apps go to the front, so they are among the three shown even when collapsed.
        currentAllGamesLists.add(0, topicInfo);
        int currentSize = currentAllGamesLists.size();
        boolean isAddFooterview;
        if (currentSize > 3) {
            isAddFooterview = true;
            if (isOpen) {
                //展开状态，全部显示
                crackGamesLists.clear();
                crackGamesLists.addAll(currentAllGamesLists);
            } else {
                crackGamesLists.clear();
                for (int i = 0; i < 3; i++) {
                    crackGamesLists.add(currentAllGamesLists.get(i));
                }
            }
        } else {
            isAddFooterview = false;
            //一屏能显示全部,默认不显示FooterView, 全部显示
            crackGamesLists.clear();
            crackGamesLists.addAll(currentAllGamesLists);
        }

        iview.refreshAdapter(crackGamesLists, isAddFooterview);
    }
    /**
     * 更新UI，删除应用
     */
    private void removeAppRefreshUI(String packageName) {
        // currentAllGamesLists is passed to TopicManager, and the shown list is rebuilt from it
        // only when a removal is reported.
        boolean isRemove = TopicManager.getInstance().removeLocalApp(packageName, currentAllGamesLists);
        if (!isRemove) {
            return;
        }

        int currentSize = currentAllGamesLists.size();
        boolean isAddFooterview;
        // Same rule as when adding: more than three keeps the footer, and the expanded state
        // decides whether all topics or three are shown.
        if (currentSize > 3) {
            isAddFooterview = true;
            if (isOpen) {
                //展开状态，全部显示
                crackGamesLists.clear();
                crackGamesLists.addAll(currentAllGamesLists);
            } else {
                crackGamesLists.clear();
                for (int i = 0; i < 3; i++) {
                    crackGamesLists.add(currentAllGamesLists.get(i));
                }
            }
        } else {
            isAddFooterview = false;
            //一屏能显示全部,默认不显示FooterView, 全部显示
            crackGamesLists.clear();
            crackGamesLists.addAll(currentAllGamesLists);
        }

        iview.refreshAdapter(crackGamesLists, isAddFooterview);
    }

    //点击开启和关闭事件
    public void onEventMainThread(IndexListViewEvent.HideOrOpenEvent event) {
        // Expanding shows every topic; collapsing keeps the first three rows currently shown. The
        // footer flag is true in both states.
        isOpen = event.isOpen;
        if (isOpen) {
            crackGamesLists.clear();
            crackGamesLists.addAll(currentAllGamesLists);
        } else {
            List<TopicInfo> topicInfos = new ArrayList<TopicInfo>();
            for (int i = 0; i < 3; i++) {
                topicInfos.add(crackGamesLists.get(i));
            }
            crackGamesLists.clear();
            crackGamesLists.addAll(topicInfos);
        }
        iview.refreshAdapter(crackGamesLists, true);
    }

    //重新获取破解主题，更新UI
    public void onEventMainThread(VipEvent.RefreshTopicEvent event) {
        getTopicInfoList();
    }

    //添加或者删除应用，更新UI
    public void onEventMainThread(IndexListViewEvent.AddOrRemoveAppEvent event) {

        if (event.isAdd) {
            addAppRefreshUI(event.packageName);
        } else {
            removeAppRefreshUI(event.packageName);
        }

    }

    //游戏开始启动，更新UI
    public void onEventMainThread(IndexListViewEvent.OpenAppEvent event) {
        // position indexes both lists and the launched topic moves to index 0 in each. Example:
        // launching position 2 with A, B, C shown out of A, B, C, D gives C, A, B shown and C, A,
        // B, D in all.
        int position = event.position;
        TopicInfo mInfo = currentAllGamesLists.get(position);
        currentAllGamesLists.remove(position);
        currentAllGamesLists.add(0, mInfo);
        crackGamesLists.remove(position);
        crackGamesLists.add(0, mInfo);

        TopicManager.getInstance().topTopicInfo(currentAllGamesLists,mInfo);
        iview.refreshAdapter(crackGamesLists, currentAllGamesLists.size() > 3);
    }

    public void registerEvent(){
        //注册Eventbus
        EventBus.getDefault().register(this);
    }

    public void unRegisterEvent(){
        // Clearing the handler first stops a load still running on the pool from posting after
        // unregistering.
        myHandler = null;
        EventBus.getDefault().unregister(this);
    }

    public void getTopicInfoList() {
        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(),"getLevelingGameInfoList");
        // The topic read runs on a pool thread; MyHandler's implicit no-argument Handler
        // constructor binds it to the looper of the thread that built the presenter, so the
        // callback runs there.
        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(HomeHeaderCrackGamesView.class.getSimpleName(),"run");
                List<TopicInfo> topicInfoList = TopicManager.getInstance().getTopicInfos();
                // Read once: unRegisterEvent may null the field on the UI thread meanwhile.
                MyHandler handler = myHandler;
                // what 0 carries the list; what 1 means null or empty, and callError shows an empty list.
                if(topicInfoList != null && topicInfoList.size()>0){
                    if (handler != null) {
                        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(),"run --- 0");
                        Message message = handler.obtainMessage();
                        message.obj = topicInfoList;
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } else {
                    if (handler != null) {
                        Log.i(HomeHeaderCrackGamesView.class.getSimpleName(),"run --- 1");
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }

    /**
     * Static, so it holds no implicit reference to the presenter. It maps what 0, with the list in
     * obj, to callSuccess and what 1 to callError, and ignores other codes.
     */
    public static class MyHandler extends Handler {

        private WeakReference<HomeModelCallback> modelWeakReference;

        public MyHandler(HomeModelCallback callback) {
            modelWeakReference = new WeakReference<HomeModelCallback>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the callback has been garbage-collected, and then the message is dropped.
            HomeModelCallback callback = modelWeakReference.get();
            if (callback != null) {
                if (msg.what == 0) {
                    callback.callSuccess((List<TopicInfo>) msg.obj);
                } else if (msg.what == 1) {
                    callback.callError();
                }
            }
        }
    }

    /**
     * Result target of the background load, implemented by the callback field.
     */
    public interface HomeModelCallback {
        void callSuccess(List<TopicInfo> topicInfoList);

        void callError();
    }
}
