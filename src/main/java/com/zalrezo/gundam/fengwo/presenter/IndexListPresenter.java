/*
 * Drives the home index list. It fetches reservation games through IndexListModel, hands the list
 * to the view and saves the auto-play games in GameLevelingManager. register listens for package
 * install and removal broadcasts, forwards each one over EventBus as an AddOrRemoveAppEvent and
 * sends a new request. It also subscribes this object to EventBus for login changes. unregister
 * undoes both, so calls to the two should be paired.
 */
package com.zalrezo.gundam.fengwo.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;
import com.zalrezo.gundam.fengwo.model.IndexListModel;
import com.zalrezo.gundam.fengwo.ui.inf.IIndexListView;
import com.zalrezo.gundam.fengwo.ui.view.dialog.VipRenewalDialog;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ReservationGames;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.tools.gameleveling.GameLevelingManager;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.google.gson.reflect.TypeToken;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.beltato.core.basecontent.receiver.BroadcastReceiver;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IndexListPresenter implements IBasePresenter {
    private IIndexListView homeView;
    private IndexListModel homeModel;
    /**
     * Both listeners are final and are built before homeModel, which receives them in its
     * constructor.
     */
    private final IUIDataListener dataListener;
    private final IAnalysisJson analysisJson;
    /**
     * Games from the last response with code 1 and non-null data; null until such a response
     * arrives.
     */
    private List<ReservationInfo> infoList;

    private Context mContext;

    public IndexListPresenter(IIndexListView homeView, Context mContext) {
        this.homeView = homeView;
        this.mContext = mContext;
        dataListener = new IUIDataListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void uiDataSuccess(Object object) {
                ResultWrapper<ReservationGames> wrapper = (ResultWrapper<ReservationGames>) object;
                // Other codes and null data leave infoList and the view unchanged; request errors
                // are ignored as well.
                if(wrapper.getCode() == 1){
                    ReservationGames reservationGames = wrapper.getData();
                    if(reservationGames != null){
                        infoList = reservationGames.Games;
                        GameLevelingManager.getInstance().saveAutoPlayGames(reservationGames.AutoPlayGames);
                        addAdapterData();
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError error) {

            }
        };

        analysisJson = new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // The anonymous TypeToken subclass keeps the generic type
                // ResultWrapper<ReservationGames> at runtime for Gson, which the cast in
                // uiDataSuccess depends on.
                return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<ReservationGames>>() {});
            }
        };
        homeModel = new IndexListModel(dataListener, analysisJson);
    }

    public void initHeaderView() {
        homeView.addHeaderView();
    }

    /**
     * Passes whatever infoList holds, which is null if no successful response has arrived yet.
     */
    public void addAdapterData() {
        homeView.addDataToAdapter(infoList);
    }

    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.PACKAGE_ADDED")) {//应用安装广播
                String packageName = intent.getDataString();
                // getDataString gives the package URI, such as package:com.example.app, and
                // everything after the first colon, com.example.app, is the package name.
                packageName  = packageName.substring(packageName.indexOf(":") + 1);
                EventBus.getDefault().post(new IndexListViewEvent.AddOrRemoveAppEvent(true,packageName));
                // Each install or removal also fetches the reservation list again.
                updateHomeData();
            } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {//应用卸载广播
                String packageName = intent.getDataString();
                packageName  = packageName.substring(packageName.indexOf(":") + 1);
                EventBus.getDefault().post(new IndexListViewEvent.AddOrRemoveAppEvent(false,packageName));
                updateHomeData();
            }
        }
    };

    @Override
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        intentFilter.addDataScheme("package");
        mInstallReceiver.registerReceiver(mContext, intentFilter);
        // Subscribing lets onEventMainThread receive login status events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister() {
        mInstallReceiver.unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }


    //登录状态变化，必要时弹出vip续费窗口并刷新标题
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        // The renewal dialog needs login info, a non-empty expiry warning and LoginManager's
        // approval; saveCurrentDate is called only after the dialog is shown.
        if (event.mInfo != null) {
            if (!TextUtils.isEmpty(event.mInfo.UserInfo.VIPExpireWarn)) {
                //显示vip续费窗口
                if (LoginManager.getInstance().shouldPopupVipRenewalDialog()) {
                    VipRenewalDialog.showDialog(mContext, event.mInfo.UserInfo);
                    LoginManager.getInstance().saveCurrentDate();
                }
            }
        }
        // The title is refreshed on every login status event, with or without user info.
        homeView.setTitle();
    }


    public void updateHomeData() {
        homeModel.sendRequest(mContext);
    }

}
