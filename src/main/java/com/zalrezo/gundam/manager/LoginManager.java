/*
 * Holds the logged-in user for the whole app in mUserInfo, restoring it from shared preferences on
 * first use and saving the server's user record there as Gson JSON. Logins by user name and
 * password, by saved credentials, or by QQ or WeChat data all go through sendLoginRequest. Each
 * outcome is posted on EventBus as a VipEvent.LoginStatueEvent. A success also sets the push alias
 * and starts a main-thread loop that asks the server every minute whether the session was taken by
 * another device. Logout and the clear methods stop that loop and wipe the stored record.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.fengwoscript.ui.OutUserDialog;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.tools.push.manager.HookPushManager;
import com.zalrezo.gundam.tools.push.manager.JPushHelper;
import com.zalrezo.gundam.tools.umeng.UMMpushManager;
import com.zalrezo.gundam.tools.umeng.bean.QQUserInfo;
import com.zalrezo.gundam.tools.umeng.bean.WXUserInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.bean.LoginResultV1Info;
import com.zalrezo.gundam.vip.event.VipEvent;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录管理：当前用户、登录、自动登录、退出、互踢
 */
public class LoginManager {

    /**
     * Preference key for mUserInfo stored as JSON. An empty string means no saved user.
     */
    private static final String USER_INFO_KEY = "login_user_info";
    /**
     * Preference key for the yyyy-MM-dd day on which the VIP renewal popup was last shown.
     */
    private static final String VIP_RENEWAL_DATE_KEY = "vip_renewal_popup_date";
    /**
     * 互踢检查间隔
     */
    private static final long MUTUAL_KICK_INTERVAL = 60 * 1000;

    /**
     * Created by the first getInstance call.
     */
    private static LoginManager instance;

    /**
     * The current user, read by every getter. Null, or a UserID of 0 or less, means logged out. It
     * is replaced on each successful login and set to null by clearUserInfoForNoToken.
     */
    private LoginResultInfo mUserInfo;
    private final Gson mGson = new Gson();
    /**
     * Bound to the main looper, so every mutual-kick check starts on the main thread.
     */
    private final Handler mKickHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself after each check only while isLoginV70 holds. Clearing the user or losing
     * the session therefore ends the chain, and clearUserInfoForNoToken also removes any pending
     * post.
     */
    private final Runnable mKickRunnable = new Runnable() {
        @Override
        public void run() {
            checkMutualKick();
            if (isLoginV70()) {
                mKickHandler.postDelayed(this, MUTUAL_KICK_INTERVAL);
            }
        }
    };

    /**
     * 恢复保存的用户，有保存的账号时在启动时自动登录
     */
    private LoginManager() {
        // Restores the saved user. Unreadable JSON is printed and leaves mUserInfo null, which
        // counts as logged out.
        String json = SharepreferenceUtils.getSharedPreferencesToString(USER_INFO_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                mUserInfo = mGson.fromJson(json, LoginResultInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Auto-login runs only when a user was restored and a password is saved. Because this
        // constructor runs inside getInstance, the first getInstance call starts a login request.
        if (isLogin() && !TextUtils.isEmpty(SharepreferenceUtils.getSharedPreferencesToString(
                MyValues.getInstance().USER_LOGIN_PSWD, ""))) {
            loginAutoLoadData();
        }
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /*************************** 用户信息 ***************************/

    public long getUid() {
        // Returns 0 rather than failing when no one is logged in.
        return isLogin() ? mUserInfo.UserID : 0;
    }

    public String getUserName() {
        // These getters return "" instead of null when there is no user or the field is missing.
        // getHeadImgPath below returns null instead.
        return mUserInfo == null || mUserInfo.UserName == null ? "" : mUserInfo.UserName;
    }

    public String getNickName() {
        return mUserInfo == null || mUserInfo.NickName == null ? "" : mUserInfo.NickName;
    }

    public String getHeadImgPath() {
        return mUserInfo == null ? null : mUserInfo.HeadImgPath;
    }

    public String getMsgNum() {
        // Returns "0" when there is no user.
        return mUserInfo == null ? "0" : String.valueOf(mUserInfo.MsgNum);
    }

    public int getBindPhone() {
        return mUserInfo == null ? 0 : mUserInfo.IsBindPhone;
    }

    public String VIPExpireTime() {
        return mUserInfo == null || mUserInfo.VIPExpireTime == null ? "" : mUserInfo.VIPExpireTime;
    }

    public String getSessionId() {
        return mUserInfo == null || mUserInfo.UserSessionId == null ? "" : mUserInfo.UserSessionId;
    }

    /**
     * Despite its name and parameter, this stores the value in NickName and saves it. It does
     * nothing when no user is loaded.
     */
    public void setUserName(String nickName) {
        if (mUserInfo != null) {
            mUserInfo.NickName = nickName;
            saveUserInfo();
        }
    }

    public void setHeadImgPath(String headImgPath) {
        if (mUserInfo != null) {
            mUserInfo.HeadImgPath = headImgPath;
            saveUserInfo();
        }
    }

    public boolean isLogin() {
        return mUserInfo != null && mUserInfo.UserID > 0;
    }

    /**
     * 7.0起登录还须持有会话
     */
    public boolean isLoginV70() {
        // A user with an empty UserSessionId counts as logged in for isLogin but not here. The
        // mutual-kick loop depends on this check.
        return isLogin() && !TextUtils.isEmpty(mUserInfo.UserSessionId);
    }

    /**
     * vip续费窗口一天只弹一次
     */
    public boolean shouldPopupVipRenewalDialog() {
        // Returns true when no day has been stored yet (empty string) or when the stored day
        // differs from today's.
        return !today().equals(SharepreferenceUtils.getSharedPreferencesToString(VIP_RENEWAL_DATE_KEY, ""));
    }

    /**
     * Call this after showing the renewal popup, so that shouldPopupVipRenewalDialog returns false
     * for the rest of the day.
     */
    public void saveCurrentDate() {
        SharepreferenceUtils.setSharedPreferencesToString(VIP_RENEWAL_DATE_KEY, today());
    }

    private static String today() {
        // The fixed locale keeps the digits and format stable. The day boundary follows the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /*************************** 登录 ***************************/

    /**
     * 手机号+密码登录，结果以LoginStatueEvent发出
     */
    public void login(Context context, String userName, String passWord) {
        // prames URL-encodes the values, giving API_LOGIN followed by "UserName=…&PassWord=…".
        String url = HttpConstants.API_LOGIN + prames("UserName", userName, "PassWord", passWord);
        sendLoginRequest(context, url, userName, passWord);
    }

    /**
     * 用保存的账号自动登录
     */
    public void loginAutoLoadData() {
        String userName = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_NAME, "");
        String passWord = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_PSWD, "");
        // When credentials are missing, LOGIN_FAILED is posted and no request is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_FAILED));
            return;
        }
        // Also sends the current session id, which is "" when there is none.
        String url = HttpConstants.API_LOGIN_AUTO + prames("UserName", userName, "PassWord", passWord,
                "UserSessionId", getSessionId());
        sendLoginRequest(BaseApplication.getInstance(), url, userName, passWord);
    }

    /**
     * QQ授权得到的资料交给服务器登录
     */
    public void loginQQThirdStart(Activity activity, QQUserInfo info) {
        // Type 1 marks QQ here and Type 2 marks WeChat below. The empty user name and password
        // passed on mean nothing gets saved for reuse.
        String url = HttpConstants.API_LOGIN_THRID + prames("Type", 1, "OpenId", info.openid,
                "NickName", info.screen_name, "HeadImgPath", info.profile_image_url);
        sendLoginRequest(activity, url, "", "");
    }

    /**
     * 微信授权得到的资料交给服务器登录
     */
    public void loginWXThirdStart(Activity activity, WXUserInfo info) {
        String url = HttpConstants.API_LOGIN_THRID + prames("Type", 2, "OpenId", info.openid,
                "NickName", info.nickname, "HeadImgPath", info.headimgurl);
        sendLoginRequest(activity, url, "", "");
    }

    /**
     * Shared path for every login. The reply is parsed into ResultWrapper<LoginResultV1Info>.
     * Success needs code 1, non-null data and non-null UserInfo. Anything else posts LOGIN_FAILED,
     * and a network error posts LOGIN_TIME_OUT.
     */
    private void sendLoginRequest(Context context, String url, final String userName, final String passWord) {
        ActivityHttpHelper helper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<LoginResultV1Info> wrapper = null;
                try {
                    // The cast is unchecked. An object of another class throws ClassCastException,
                    // which is caught and leaves wrapper null, so the failure branch runs.
                    wrapper = (ResultWrapper<LoginResultV1Info>) o;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getCode is null-checked before the comparison with 1 unboxes it.
                if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == 1
                        && wrapper.getData() != null && wrapper.getData().UserInfo != null) {
                    // 第三方登录没有账号密码可保存
                    if (!TextUtils.isEmpty(userName)) {
                        SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_NAME, userName);
                        SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_PSWD, passWord);
                    }
                    mUserInfo = wrapper.getData().UserInfo;
                    saveUserInfo();
                    // The push alias is Ucid when it is non-zero, otherwise UserID. logout removes
                    // the alias using the same rule.
                    HookPushManager.setPushAlias(mUserInfo.Ucid != 0 ? mUserInfo.Ucid : mUserInfo.UserID);
                    // Removing first keeps only one pending kick check, even after repeated
                    // logins.
                    mKickHandler.removeCallbacks(mKickRunnable);
                    mKickHandler.postDelayed(mKickRunnable, MUTUAL_KICK_INTERVAL);
                    EventBus.getDefault().post(new VipEvent.LoginStatueEvent(wrapper.getData(),
                            VipEvent.LoginStatueEvent.LOGIN_SUCCESS));
                } else {
                    // Keeps the server's message for getLastMsg. It is null when the reply could
                    // not be read as a wrapper.
                    mLastMsg = wrapper == null ? null : wrapper.getMsg();
                    EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_FAILED));
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                // A network error or timeout has no server message, so the previous one is
                // cleared.
                mLastMsg = null;
                EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_TIME_OUT));
            }
        }, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                // The anonymous TypeToken subclass keeps the generic type, so the JSON is parsed
                // into the nested model classes.
                return HttpUtil.dataSwitch(json, new TypeToken<ResultWrapper<LoginResultV1Info>>() {
                });
            }
        });
        // If sending throws, the error is only printed and no LoginStatueEvent is posted for this
        // attempt.
        try {
            helper.sendGetRequest(context, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the login callbacks and read by getLastMsg.
     */
    private String mLastMsg;

    /**
     * 最近一次登录失败时服务器的提示
     */
    public String getLastMsg() {
        return mLastMsg;
    }

    /*************************** 退出、互踢 ***************************/

    public void logout() {
        // The URL is built before clearUserInfo runs, because it reads the uid and session id that
        // clearing wipes. No callback is passed, so the reply is ignored and errors are only
        // printed.
        String url = HttpConstants.API_LOGOUT + prames("UserID", getUid(), "UserSessionId", getSessionId());
        sendSimpleRequest(url, null);
        // Is 0 when no user is loaded.
        long ucid = mUserInfo == null ? 0 : (mUserInfo.Ucid != 0 ? mUserInfo.Ucid : mUserInfo.UserID);
        UMMpushManager.getInstance().removeAlias(ucid);
        JPushHelper.removeAlias();
        // Also clears the saved password, so the next start does not auto-login. The saved user
        // name stays.
        clearUserInfo();
        EventBus.getDefault().post(new VipEvent.LoginStatueEvent(null, VipEvent.LoginStatueEvent.LOGIN_EXIT));
    }

    /**
     * 检查会话是否被其他设备登录顶掉，被顶掉时发出LoginStatueEvent 4
     */
    public void checkMutualKick() {
        // Without a session there is nothing to check, so no request is sent.
        if (!isLoginV70()) {
            return;
        }
        // Takes a snapshot of the user, so the callback reports the user that was checked even if
        // mUserInfo changes before the reply arrives.
        final LoginResultInfo user = mUserInfo;
        String url = HttpConstants.API_MUTUALKICK + prames("UserID", user.UserID, "UserSessionId", user.UserSessionId);
        sendSimpleRequest(url, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<?> wrapper = (ResultWrapper<?>) o;
                // A reply code equal to LOGIN_MUTUAL_KICK shows OutUserDialog from the application
                // context and posts the event. This method itself does not clear the user.
                if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == VipEvent.LoginStatueEvent.LOGIN_MUTUAL_KICK) {
                    LoginResultV1Info info = new LoginResultV1Info();
                    info.UserInfo = user;
                    OutUserDialog.showDialog(BaseApplication.getInstance(), info);
                    EventBus.getDefault().post(new VipEvent.LoginStatueEvent(info, VipEvent.LoginStatueEvent.LOGIN_MUTUAL_KICK));
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * A null listener is replaced by one that ignores success and prints errors. The reply is
     * parsed by the untyped HttpUtil.dataSwitch overload.
     */
    private void sendSimpleRequest(String url, IUIDataListener listener) {
        if (listener == null) {
            listener = new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object o) {
                }

                @Override
                public void uiDataError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            };
        }
        ActivityHttpHelper helper = new ActivityHttpHelper(listener, new IAnalysisJson() {
            @Override
            public Object getData(String json) {
                return HttpUtil.dataSwitch(json);
            }
        });
        try {
            helper.sendGetRequest(BaseApplication.getInstance(), url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除用户信息及保存的账号密码
     */
    public void clearUserInfo() {
        // Runs the session clear and then also empties the saved password.
        clearUserInfoForNoToken();
        SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_PSWD, "");
    }

    /**
     * 会话失效：清除用户信息，保留账号密码以便重新登录
     */
    public void clearUserInfoForNoToken() {
        // Stops the kick loop before dropping the user. The saved user name and password stay, so
        // loginAutoLoadData can log in again.
        mKickHandler.removeCallbacks(mKickRunnable);
        mUserInfo = null;
        SharepreferenceUtils.setSharedPreferencesToString(USER_INFO_KEY, "");
    }

    private void saveUserInfo() {
        // Overwrites the whole stored record with the current mUserInfo.
        SharepreferenceUtils.setSharedPreferencesToString(USER_INFO_KEY, mGson.toJson(mUserInfo));
    }

    /**
     * 拼接请求参数 key1=value1&key2=value2
     */
    public static String prames(Object... keyValues) {
        // Joins argument pairs as key=value with '&' between them. Only values are URL-encoded and
        // keys are appended as given. A trailing unpaired key is dropped by the i + 1 < length
        // test. Example: prames("Type", 1, "OpenId", "a b") returns "Type=1&OpenId=a+b". A null
        // value becomes "null" through String.valueOf.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(keyValues[i]).append('=').append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
