/*
 * Collects a phone number for registration, password recovery or binding, as chosen by the int
 * extra login_type_key, and asks the server whether the number may proceed before opening the
 * verification screen. submit() reads and stores the number, and requestVerifiCode() sends a GET
 * request and shows a cancelable wait popup. The helper built in initData then parses the reply
 * and either navigates or shows the server message. The QQ and WeChat buttons start third-party
 * login through UMmanagerThridLogin and hand the fetched profile to LoginManager. The activity
 * listens on EventBus from onCreate to onDestroy and closes itself when a login-success status
 * event arrives.
 */
package com.zalrezo.gundam.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginCheckRequestInfo;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.tools.umeng.bean.QQUserInfo;
import com.zalrezo.gundam.tools.umeng.bean.WXUserInfo;
import com.zalrezo.gundam.tools.umeng.inf.ThirdLoginCallback;
import com.zalrezo.gundam.tools.umeng.manager.UMmanagerThridLogin;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.utils.Util;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.view.dialog.WaitPopView;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 手机号输入界面
 * 
 */
public class LoginForgetActivity extends BaseLocalActionbarActivity {

    private TelView     mPhoneNumEt;
    private TextView    mSubmitTv;

    /**
     * Set in initDataBeforView; initActionBar and initView read it, so the base class must run
     * that hook before them.
     */
    private int                  mType;//1手机号注册  2忘记密码  3绑定
    private ActivityHttpHelper mActivityHttpHelper;
    /**
     * Request built by the latest submit. The success callback reads its user name, so a newer
     * submit replaces the number that a reply is matched to.
     */
    private LoginCheckRequestInfo mInfo;
    private TextView              noPhoneRgisterTv;

    private TextView   mTxtQQLogin, mTxtWXLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // never receives login status events.
        EventBus.getDefault().register(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void initActionBar() {
        // Type 1 gets a bar whose left button finishes and whose right button switches to the
        // phone login screen. Types 2 and 3 get only a title, and any other type leaves the bar
        // untouched.
        if(mType == 1){
            new ActionBarFactory().initActionbarForSumAct_4(this, getString(R.string.new_regsiter),getString(R.string.login_change_phone), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginForgetActivity.this.finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentUtil.toLoginPhoneActivity(LoginForgetActivity.this, 0);
                        }
                    }, "#f3f3f3");
        }else if (mType == 2) {
            new ActionBarFactory().initActionbarForUnRight(LoginForgetActivity.this, getString(R.string.login_find_pwd_title), null);
        }else if (mType == 3) {
            new ActionBarFactory().initActionbarForUnRight(LoginForgetActivity.this, getString(R.string.login_bind_title), null);
        }
      
    }

    @Override
    public void initData() {
        // One helper serves every request from this screen. Its parser passes the raw JSON through
        // HttpUtil.dataSwitch, producing the ResultWrapper that uiDataSuccess casts.
        this.mActivityHttpHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                try {
                    ResultWrapper<String> wrapper = ((ResultWrapper<String>) o);

                    // Code 1 lets the number proceed: the verification screen receives the same
                    // mType and a fresh request object that carries only the phone number. Any
                    // other code shows the server's message and keeps the user here.
                    if (wrapper.getCode() == 1) {
                        LoginRegisterRequestInfo info = new LoginRegisterRequestInfo();
                        info.setTel(mInfo.getUserName());
                        IntentUtil.toLoginVerifiActivity(LoginForgetActivity.this, mType, info);
                    }else {
                        ToastUtil.showMidToast(LoginForgetActivity.this, wrapper.getMsg());
                    }
                    
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs after acceptance, rejection or a failed cast alike, so the wait popup
                    // opened by requestVerifiCode is closed in each case.
                    PopupWindowManager.getInstance().dismiss();
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                // A network failure closes the popup and tells the user.
                volleyError.printStackTrace();
                ToastUtil.showMidToast(LoginForgetActivity.this, getString(R.string.network_connect_failure));
                PopupWindowManager.getInstance().dismiss();
            }
        }, new IAnalysisJson() {

            @Override
            public Object getData(String jsonStr) {
                return HttpUtil.dataSwitch(jsonStr);
            }
        });

    }

    @Override
    public void initListener() {
        this.mSubmitTv.setOnClickListener(mClickListener);
        this.noPhoneRgisterTv.setOnClickListener(mClickListener);
        // Back pressed while the phone field has focus finishes the screen and returns true, so
        // the key is consumed and not handled again.
        this.mPhoneNumEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    return true;
                }

                return false;
            }
        });
        
        this.mTxtQQLogin.setOnClickListener(mClickListener);
        this.mTxtWXLogin.setOnClickListener(mClickListener);

    }

    @Override
    public void initView() {
        this.mPhoneNumEt = (TelView) findViewById(R.id.login_phone_num_et);
        this.mSubmitTv = (TextView) findViewById(R.id.login_submit_tv);
        this.noPhoneRgisterTv = (TextView) findViewById(R.id.login_no_phone_register_tv);
        // The no-phone registration link is made visible only for type 1; for other types it keeps
        // the visibility set in the layout.
        if(mType == 1){
            noPhoneRgisterTv.setVisibility(View.VISIBLE);
        }
        this.mTxtQQLogin = (TextView) findViewById(R.id.login_register_activity_txt_qq_login);
        this.mTxtWXLogin = (TextView) findViewById(R.id.login_register_activity_txt_wx_login);
    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        // Defaults to 0 when the extra is absent. 0 matches none of the 1/2/3 branches, so no
        // action bar is set up.
        mType = getIntent().getIntExtra("login_type_key", 0);
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Buttons are matched by id. The QQ and WeChat branches differ only in the login call
            // and the user info type.
            if (id == mSubmitTv.getId()) {
                // 提交手机号
                submit();
            }else if (id == noPhoneRgisterTv.getId()) {
                // 无手机号注册
              IntentUtil.toLoginRegisterWebActivity(LoginForgetActivity.this);
            }else if (id == mTxtQQLogin.getId()) {
                // QQ登录
                UMmanagerThridLogin.getInstance().loginThridQQ(LoginForgetActivity.this, new ThirdLoginCallback<QQUserInfo>() {

                    @Override
                    public void authSuccess() {
                        // Authorization has succeeded but the profile is still being fetched, so a
                        // wait popup covers the screen meanwhile.
                        PopupWindowManager
                        .getInstance()
                        .getWaitPopForCenter(LoginForgetActivity.this,
                            BaseApplication.getInstance().getString(R.string.login_ing), null);
                    }
                    @Override
                    public void getInfoSuccess(QQUserInfo qqUserInfo) {
                        // The popup is not dismissed here; LoginManager continues the login with
                        // the fetched profile.
                        LoginManager.getInstance().loginQQThirdStart(LoginForgetActivity.this, qqUserInfo);
                    }
                    @Override
                    public void getInfoFail() {
                        // Closes the popup shown in authSuccess and tells the user the login
                        // failed.
                        PopupWindowManager.getInstance().dismiss();
                        ToastUtil.showToast(BaseApplication.getInstance(),LoginForgetActivity.this.getString(R.string.login_failure));
                    }    
                });

                
            }else if (id == mTxtWXLogin.getId()) {
                // WX登录
                UMmanagerThridLogin.getInstance().loginThridWX(LoginForgetActivity.this, new ThirdLoginCallback<WXUserInfo>() {

                    @Override
                    public void authSuccess() {
                        PopupWindowManager
                        .getInstance()
                        .getWaitPopForCenter(LoginForgetActivity.this,
                            BaseApplication.getInstance().getString(R.string.login_ing), null);
                    }
                    @Override
                    public void getInfoSuccess(WXUserInfo wxUserInfo) {
                        LoginManager.getInstance().loginWXThirdStart(LoginForgetActivity.this, wxUserInfo);
                    }
                    @Override
                    public void getInfoFail() {
                        PopupWindowManager.getInstance().dismiss();
                        ToastUtil.showToast(BaseApplication.getInstance(),LoginForgetActivity.this.getString(R.string.login_failure));
                    }    
                });

                
                
            }

            
        }
    };

    private void submit() {
        // A null or empty number ends the submit silently: nothing is stored, no event is logged
        // and no request is sent.
        String phoneNum = mPhoneNumEt.getTel(true);
        if (phoneNum != null && !phoneNum.equals("")) {
            // The number is saved as the login name before the request goes out, so it stays
            // stored even if the server rejects it.
            SharepreferenceUtils.setSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_NAME, phoneNum);
            UMManager.getInstance().onEvent(LoginForgetActivity.this, "\u77ed\u4fe1\u9a8c\u8bc1\u9875");
            requestVerifiCode(phoneNum);
        }
    }
 
    /**
     * 判断是否可以发送短信,次数限制
     * 
     * @return false 超过5次或日期未变
     */
    private boolean canSend() {
        boolean flag = false;
        int date = SharepreferenceUtils.getSharedPreferencesToInt("DAYDAYDAY", 33);
        Date mDate = new Date();// 当前时间
        int day = mDate.getDay();

        if (date != day) {
            int num = SharepreferenceUtils.getSharedPreferencesToInt("TouchNum_TouchNum", 0);
            if (num < 5) {
                SharepreferenceUtils.setSharePreferencesToInt("TouchNum_TouchNum", num + 1);
                flag = true;
            } else {
                SharepreferenceUtils.setSharePreferencesToInt("DAYDAYDAY", day);
                Toast.makeText(LoginForgetActivity.this, getString(R.string.sms_request_too_often), Toast.LENGTH_SHORT).show();
            }
        }
        return flag;
    }

    /**
     * 请求验证码
     * 
     * @param phoneNum
     */
    private void requestVerifiCode(String phoneNum) {
        // A new request object is made on each submit. For registration (1) and password recovery
        // (2), opType repeats mType.
        mInfo = new LoginCheckRequestInfo();
        mInfo.setUserName(phoneNum);
        if (mType == 1) {
            mInfo.setOpType(1);
        } else if (mType == 2) {
            mInfo.setOpType(2);
        } else if (mType == 3) {
        }
        try {
             // The query string comes from toPrames. An exception while building or sending the
             // request is only printed, and it skips the popup below.
             String url = "https://app.service.example/api/CheckUserName?" + mInfo.toPrames() ;
            mActivityHttpHelper.sendGetRequest(LoginForgetActivity.this, url, MyValues
                .getInstance().TIME_OUT);
            // Shown after the request is sent. Cancelling the popup calls stopRequest on the same
            // helper.
            PopupWindowManager
                .getInstance()
                .getWaitPopForCenter(LoginForgetActivity.this, getString(R.string.login_tel_ok),
                    new WaitPopView.IWaitPopCallBack() {

                        @Override
                        public void waitPopCallBack() {
                            mActivityHttpHelper.stopRequest();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件分发接受登录成功与否的界面关闭状态
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {

        // EventBus calls this on the main thread because of its onEventMainThread name. On success
        // it opens the main screen, sets IntentUtil.mLoginStatus and finishes this screen. Any
        // other status only hides the keyboard and leaves the user on the phone entry.
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS) {//登录成功
            //直接进入首页
            IntentUtil.toGunDamMainActivity(this, IndexListView.class.getName());
            IntentUtil.mLoginStatus = true;
            finish();
        } else {//登录失败
            Util.keyboardHide(this);
        }

    }
}
