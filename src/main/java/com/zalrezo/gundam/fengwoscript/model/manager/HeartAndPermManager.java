/*
 * Asks the server whether the current user may run a script and, while the script runs, sends a
 * heartbeat every minute. Both requests go through send with the same JSON parser. The shared
 * state is the ID of the last script granted permission plus the current heartbeat task.
 * getRunPerm caches a CODE_OK grant, so later calls for that script answer at once without a
 * request; clear drops that cache and stops the heartbeat. A heartbeat reply of CODE_KICKED_OUT
 * stops the script, clears this manager, closes the floating window and shows the kicked-out
 * dialog.
 */
package com.zalrezo.gundam.fengwoscript.model.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.fengwoscript.script.model.manager.ScriptManager;
import com.zalrezo.gundam.fengwoscript.ui.ScriptFuncDialog;
import com.zalrezo.gundam.fengwoscript.ui.ScriptKickedOutView;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.net.URLEncoder;

/**
 * 脚本运行权限（GetRunPerm，服务器判断 VIP 与登录状态）与运行中的心跳（ToolHeartbeat）
 */
public class HeartAndPermManager {
    /** 可以运行 */
    public static final int CODE_OK = 1;
    /** 需要 VIP */
    public static final int CODE_NEED_VIP = 2;
    /** 账号在别处登录或登录已失效 */
    public static final int CODE_KICKED_OUT = 3;

    /** 心跳间隔 */
    private static final long HEART_TIME = 60 * 1000;

    private static HeartAndPermManager mInstance;

    /** 已取得运行权限的脚本 */
    private String mPermScriptId;
    /**
     * A main-looper handler, so heartbeats are posted and removed on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The current heartbeat task; it reposts itself only while it is still this field's value,
     * which is how stopHeart and a new startHeart end an older loop.
     */
    private Runnable mHeartRunnable;

    public interface IPermCallBack {
        /** code 为服务器返回的 Code（见 CODE_*），msg 为提示 */
        void onPerm(int code, String msg);

        void onError();
    }

    public static synchronized HeartAndPermManager getInstance() {
        if (mInstance == null) {
            mInstance = new HeartAndPermManager();
        }
        return mInstance;
    }

    /**
     * 询问服务器能否运行脚本；同一脚本取得权限后不再询问，直到 clear()
     */
    public void getRunPerm(final SZScriptInfo info, final IPermCallBack callBack) {
        // The ScriptID as a string is the cache key; ID 42 becomes "42".
        final String scriptId = String.valueOf(info.ScriptID);
        if (scriptId.equals(mPermScriptId)) {
            // A cached grant calls back at once, on the caller's thread, with a null message.
            callBack.onPerm(CODE_OK, null);
            return;
        }
        String url = HttpConstants.API_GETRUNPERM + "UserID=" + LoginManager.getInstance().getUid()
                + "&ScriptID=" + encode(scriptId);
        send(url, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                ResultWrapper<?> rw = (ResultWrapper<?>) object;
                // A reply with no code counts as an error, not as a refusal.
                if (rw == null || rw.getCode() == null) {
                    callBack.onError();
                    return;
                }
                if (rw.getCode().intValue() == CODE_OK) {
                    // Only CODE_OK is cached; a refusal such as CODE_NEED_VIP is asked again on
                    // the next call.
                    mPermScriptId = scriptId;
                }
                callBack.onPerm(rw.getCode().intValue(), rw.getMsg());
            }

            @Override
            public void uiDataError(VolleyError error) {
                callBack.onError();
            }
        });
    }

    /**
     * 脚本运行后开始心跳：立即一次，之后每分钟一次。服务器回复账号失效时停止脚本并提示
     */
    public void startHeart(final Context context, final SZScriptInfo info) {
        // Stopping first keeps only one heartbeat loop alive even if startHeart is called twice.
        stopHeart();
        mHeartRunnable = new Runnable() {
            @Override
            public void run() {
                String url = HttpConstants.API_TOOLHEARTBEAT + "UserID=" + LoginManager.getInstance().getUid()
                        + "&ScriptID=" + encode(String.valueOf(info.ScriptID));
                send(url, new IUIDataListener() {
                    @Override
                    public void uiDataSuccess(Object object) {
                        ResultWrapper<?> rw = (ResultWrapper<?>) object;
                        if (rw != null && rw.getCode() != null && rw.getCode().intValue() == CODE_KICKED_OUT) {
                            ScriptManager.getInstance().stopScript();
                            clear();
                            ScriptFuncDialog.dismissDialog();
                            ScriptKickedOutView.showDialog(context, rw.getMsg());
                        }
                    }

                    @Override
                    public void uiDataError(VolleyError error) {
                    }
                });
                // The check runs after sending: once stopHeart or a new startHeart has replaced or
                // cleared the field, this task no longer reposts itself, and its loop ends.
                if (mHeartRunnable == this) {
                    mHandler.postDelayed(this, HEART_TIME);
                }
            }
        };
        // The first beat goes out right away on the calling thread; later ones follow every
        // HEART_TIME, 60 000 ms.
        mHeartRunnable.run();
    }

    public void stopHeart() {
        if (mHeartRunnable != null) {
            mHandler.removeCallbacks(mHeartRunnable);
            mHeartRunnable = null;
        }
    }

    /** 停止心跳并忘记已取得的运行权限 */
    public void clear() {
        stopHeart();
        mPermScriptId = null;
    }

    private void send(String url, IUIDataListener listener) {
        try {
            // TIME_OUT from MyValues is the request timeout, and this manager is passed as the
            // request's tag.
            new ActivityHttpHelper(listener, mJson).sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
            // A request that cannot even be sent reaches the same error callback as a failed one,
            // so callers get onError either way.
            listener.uiDataError(new VolleyError(e));
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // If encoding fails, the raw string is used; an all-digit ID encodes to itself anyway.
            return s;
        }
    }

    private IAnalysisJson mJson = new IAnalysisJson() {
        @Override
        public Object getData(String json) {
            return HttpUtil.dataSwitch(json);
        }
    };
}
