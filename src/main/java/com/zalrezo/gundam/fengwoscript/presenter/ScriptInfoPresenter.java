/*
 * Drives the script detail page: fetching the script package, starting and stopping it, and the
 * FAQ and card-claim actions. load shows a script that is already ready, fails at once when there
 * is no package address, or starts a download. The download's result comes back as a broadcast,
 * which the receiver set up in register matches by ScriptPath. startScriptOnClick stops a running
 * script; otherwise it loads first and runs again once the download broadcast arrives, or asks
 * HeartAndPermManager for permission and acts on the returned code. register must run before a
 * download can report back, and unregister removes the receiver.
 */
package com.zalrezo.gundam.fengwoscript.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.event.Event;
import com.zalrezo.gundam.fengwoscript.model.manager.CurrOpenAppManager;
import com.zalrezo.gundam.fengwoscript.model.manager.HeartAndPermManager;
import com.zalrezo.gundam.fengwoscript.presenter.inf.IBasePresenter;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.fengwoscript.ui.ScriptKickedOutView;
import com.zalrezo.gundam.fengwoscript.ui.ScriptRaqView;
import com.zalrezo.gundam.fengwoscript.ui.ScriptVipView;
import com.zalrezo.gundam.fengwoscript.ui.inf.ISciptInfoView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.StringUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/**
 * 脚本详情：取得脚本（下载解压），运行/停止（先问服务器运行权限：VIP、登录），常见问题、领卡
 */
public class ScriptInfoPresenter implements IBasePresenter {
    private ISciptInfoView mView;
    private SZScriptInfo mInfo;
    /** 重新下载脚本 */
    private boolean isUpdate;
    /** 脚本下载好后立即运行 */
    private boolean isRunOnReady;
    /**
     * Set only between register and unregister; it is registered on the application context, so it
     * stays live after the page closes until unregister runs.
     */
    private BroadcastReceiver mReceiver;

    public ScriptInfoPresenter(ISciptInfoView view, SZScriptInfo info) {
        mView = view;
        mInfo = info;
    }

    /** 取得脚本：已解压则直接显示，否则下载解压，完成广播到达后显示，失败广播到达后显示失败页（重试再取） */
    public void load() {
        mView.onLoadStart();
        // A pending update forces one fresh download: the files are deleted before the ready check
        // below. The flag is cleared first, so a retry does not delete them again.
        if (isUpdate) {
            isUpdate = false;
            ScriptManager.getInstance().deleteScriptFile(mInfo);
        }
        if (ScriptManager.getInstance().isScriptReady(mInfo)) {
            mView.onLoadSuccess();
            update();
        } else if (mInfo == null || StringUtil.isEmpty(mInfo.ScriptPath)) {
            // With no script or no package address there is nothing to download, so the failure
            // page shows at once.
            mView.onLoadFailed();
        } else {
            // The result comes through the receiver set up in register, not as a return value.
            ScriptManager.getInstance().downScript(mView.getCurrentContext(), mInfo);
        }
    }

    /** 按脚本与运行状态刷新页面 */
    public void update() {
        // The settings helper may be absent; in that case only the top view is updated.
        if (mView.getSzScriptInfoSetHelp() != null && mInfo != null) {
            mView.getSzScriptInfoSetHelp().setData(mInfo, isRun(), ScriptManager.getInstance().hasUIConfig(mInfo));
        }
        // Card claiming is offered only when a script is set.
        mView.getScriptTopViewHelp().setRreceiveCard(mInfo != null);
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isRun() {
        return ScriptManager.getInstance().isRunning();
    }

    public void startScriptOnClick() {
        final Context context = mView.getCurrentContext();
        if (isRun()) {
            // Stopping also stops the heartbeat, but the cached run permission stays, so
            // restarting the same script sends no permission request.
            ScriptManager.getInstance().stopScript();
            HeartAndPermManager.getInstance().stopHeart();
            update();
            return;
        }
        // 登录与 VIP 由服务器的运行权限判断（未登录/登录失效为 CODE_KICKED_OUT）
        if (!ScriptManager.getInstance().isScriptReady(mInfo)) {
            // Remembers to run once the download broadcast arrives; the receiver clears this flag
            // and calls this method again.
            isRunOnReady = true;
            load();
            return;
        }
        HeartAndPermManager.getInstance().getRunPerm(mInfo, new HeartAndPermManager.IPermCallBack() {
            @Override
            public void onPerm(int code, String msg) {
                if (code == HeartAndPermManager.CODE_OK) {
                    // The heartbeat starts only if runScript reports that the script started.
                    if (ScriptManager.getInstance().runScript(context, mInfo)) {
                        HeartAndPermManager.getInstance().startHeart(context, mInfo);
                    } else {
                        ToastUtil.showToast(BaseApplication.getInstance(),
                                BaseApplication.getInstance().getString(R.string.scripts_run_failed));
                    }
                    update();
                } else if (code == HeartAndPermManager.CODE_NEED_VIP) {
                    // 开过 VIP（有到期时间）的为续费，否则开通
                    String btnName = BaseApplication.getInstance().getString(
                            StringUtil.isEmpty(LoginManager.getInstance().VIPExpireTime()) ? R.string.pay_vip : R.string.renew_vip);
                    // Both refusal dialogs are shown only after the floating window has been
                    // closed.
                    ScriptFuncDialog.dismissDialog();
                    ScriptVipView.showDialog(context, btnName, msg);
                } else if (code == HeartAndPermManager.CODE_KICKED_OUT) {
                    ScriptFuncDialog.dismissDialog();
                    ScriptKickedOutView.showDialog(context, msg);
                } else {
                    // Any other code shows the server's message as a toast.
                    ToastUtil.showToast(BaseApplication.getInstance(), msg);
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(BaseApplication.getInstance(),
                        BaseApplication.getInstance().getString(R.string.scripts_network_error));
            }
        });
    }

    public void toScriptRaqView() {
        // Type 2 pushes the FAQ page onto the window's back stack, so the back key returns to this
        // page.
        EventBus.getDefault().post(new Event.ScriptFuncCallBack(2, new ScriptRaqView(mView.getCurrentContext())));
    }

    /** 领取本游戏的礼包卡（CardApply），提示服务器的结果 */
    public void toReceiveCard() {
        try {
            // With no topic, 0 is sent as TopicID.
            long topicId = CurrOpenAppManager.getInstance().getTopicInfo() == null ? 0
                    : CurrOpenAppManager.getInstance().getTopicInfo().getTopicID();
            String url = HttpConstants.API_CARDAPPLY + "UserID=" + LoginManager.getInstance().getUid()
                    + "&TopicID=" + topicId + "&ScriptID=" + URLEncoder.encode(String.valueOf(mInfo.ScriptID), "UTF-8");
            new ActivityHttpHelper(new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object object) {
                    ResultWrapper<?> rw = (ResultWrapper<?>) object;
                    if (rw != null) {
                        ToastUtil.showToast(BaseApplication.getInstance(), rw.getMsg());
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    ToastUtil.showToast(BaseApplication.getInstance(),
                            BaseApplication.getInstance().getString(R.string.scripts_network_error));
                }
            }, mJson).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // Failures while building or sending the request are printed and nothing is shown to
            // the user.
            e.printStackTrace();
        }
    }

    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return HttpUtil.dataSwitch(json);
        }
    };

    @Override
    public void register() {
        // The guard prevents a second registration, which would deliver each broadcast twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String url = intent.getStringExtra("script_url");
                // Downloads of other scripts are ignored by comparing the "script_url" extra with
                // this script's ScriptPath.
                if (mInfo == null || url == null || !url.equals(mInfo.ScriptPath)) {
                    return;
                }
                if (DownloadModel.ACTION_SCRIPT_FILE_FAILED.equals(intent.getAction())) {
                    mView.onLoadFailed();
                    return;
                }
                // Any matching action other than the failure action counts as completion; the
                // filter lets only the two through.
                mView.onLoadSuccess();
                update();
                // The flag is cleared before the call, so a later broadcast cannot start the run
                // path again.
                if (isRunOnReady) {
                    isRunOnReady = false;
                    startScriptOnClick();
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadModel.ACTION_SCRIPT_FILE_COMPLETE);
        filter.addAction(DownloadModel.ACTION_SCRIPT_FILE_FAILED);
        Context app = BaseApplication.getInstance();
        // RECEIVER_NOT_EXPORTED exists from TIRAMISU on and keeps broadcasts from other apps away
        // from this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(mReceiver, filter);
        }
    }

    @Override
    public void unregister() {
        if (mReceiver != null) {
            // Nulling the field lets register install a new receiver and makes a second unregister
            // do nothing.
            BaseApplication.getInstance().unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
