/*
 * Runs the SMS-code step of three flows, chosen by the intent's login_type_key: mode 2 resets the
 * password, mode 3 binds the phone to the current user, and any other value registers, with 1 as
 * the default. The send button requests an SMS through mSmsHelper and, on success, starts a
 * 60-second countdown on the main-thread Handler. Submit sends the code, plus the password outside
 * mode 3, through mSubmitHelper. A successful submit logs in, and the LoginStatueEvent that
 * follows closes the page; failures hide the wait popup and show the server's message or a network
 * toast.
 */
package com.zalrezo.gundam.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.model.request.LoginRegisterRequestInfo;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 短信验证页：1注册 2找回密码 3绑定手机，完成后登录
 */
public class LoginVerifiActivity extends BaseLocalActionbarActivity implements View.OnClickListener {

    /**
     * Seconds before the send button is enabled again.
     */
    private static final int COUNT_DOWN = 60;

    private int mType;
    private String mTel;
    private View mBackIv;
    private TextView mTelTv;
    private EditText mCodeEt;
    private TextView mSendCodeTv;
    private EditText mPwdEt;
    private TextView mSubmitTv;
    private ActivityHttpHelper mSmsHelper;
    private ActivityHttpHelper mSubmitHelper;
    private String mPassWord;
    private boolean mLogining;
    /**
     * Seconds left; starts at COUNT_DOWN and drops by one on each run of mCountDown.
     */
    private int mSecond;
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * mCountDown's view updates run there.
     */
    private Handler mHandler = new Handler();
    private Runnable mCountDown = new Runnable() {
        @Override
        public void run() {
            // The count is decremented first: starting at 60, the button shows 59 at once and one
            // less each second, and it is re-enabled when the count reaches 0.
            mSecond--;
            if (mSecond > 0) {
                mSendCodeTv.setText(getString(R.string.login_resend_code, mSecond));
                mHandler.postDelayed(this, 1000);
            } else {
                mSendCodeTv.setEnabled(true);
                mSendCodeTv.setText(R.string.login_send_code);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_verifi_activity);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown stops touching the views once the activity is
        // destroyed.
        mHandler.removeCallbacks(mCountDown);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initDataBeforView() {
        super.initDataBeforView();
        // A missing key means register, mode 1.
        mType = getIntent().getIntExtra("login_type_key", 1);
        LoginRegisterRequestInfo info = (LoginRegisterRequestInfo) getIntent()
                .getSerializableExtra(LoginRegisterRequestInfo.class.getName());
        // Without the request info the phone number is the empty string.
        mTel = info == null ? "" : info.getTel();
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initView() {
        mBackIv = findViewById(R.id.login_verifi_back_iv);
        ((TextView) findViewById(R.id.login_verifi_title_tv)).setText(mType == 2 ? R.string.login_find_pwd_title
                : mType == 3 ? R.string.login_bind_title : R.string.new_regsiter);
        mTelTv = (TextView) findViewById(R.id.login_verifi_tel_tv);
        mCodeEt = (EditText) findViewById(R.id.login_verifi_code_et);
        mSendCodeTv = (TextView) findViewById(R.id.login_verifi_send_code_tv);
        mPwdEt = (EditText) findViewById(R.id.login_verifi_pwd_et);
        mSubmitTv = (TextView) findViewById(R.id.login_verifi_submit_tv);
        if (mType == 3) {
            // 绑定不设置密码
            mPwdEt.setVisibility(View.GONE);
        }
        mTelTv.setText(mTel);
    }

    @Override
    public void initData() {
        mSmsHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<?> wrapper = (ResultWrapper<?>) o;
                // Only code 1 counts as sent. The null check comes before == 1 because comparing a
                // null Integer with an int throws while unboxing. Any other code shows the
                // server's msg and leaves the button enabled, and a null reply shows nothing.
                if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == 1) {
                    ToastUtil.showMidToast(LoginVerifiActivity.this, getString(R.string.login_code_sent));
                    // Disabled before the countdown starts, so taps are ignored until it ends.
                    mSendCodeTv.setEnabled(false);
                    mSecond = COUNT_DOWN;
                    // post, not postDelayed, so the first tick runs at once.
                    mHandler.post(mCountDown);
                } else if (wrapper != null) {
                    ToastUtil.showMidToast(LoginVerifiActivity.this, wrapper.getMsg());
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                ToastUtil.showMidToast(LoginVerifiActivity.this, getString(R.string.network_connect_failure));
            }
        }, mAnalysisJson);
        mSubmitHelper = new ActivityHttpHelper(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                ResultWrapper<?> wrapper = (ResultWrapper<?>) o;
                // On code 1, mLogining is set so the next LoginStatueEvent is handled here; the
                // wait popup from submit stays up until that event arrives.
                if (wrapper != null && wrapper.getCode() != null && wrapper.getCode() == 1) {
                    // 注册、找回密码、绑定成功后登录
                    mLogining = true;
                    // Binding sets no password, so it calls loginAutoLoadData instead of logging
                    // in with mPassWord.
                    if (mType == 3) {
                        LoginManager.getInstance().loginAutoLoadData();
                    } else {
                        LoginManager.getInstance().login(LoginVerifiActivity.this, mTel, mPassWord);
                    }
                } else {
                    // Any other code, or a null reply, ends the attempt: the popup from submit is
                    // hidden and no login follows.
                    PopupWindowManager.getInstance().dismiss();
                    if (wrapper != null) {
                        ToastUtil.showMidToast(LoginVerifiActivity.this, wrapper.getMsg());
                    }
                }
            }

            @Override
            public void uiDataError(VolleyError volleyError) {
                PopupWindowManager.getInstance().dismiss();
                ToastUtil.showMidToast(LoginVerifiActivity.this, getString(R.string.network_connect_failure));
            }
        }, mAnalysisJson);
    }

    /**
     * A field initializer, so it is already set when the activity is constructed, before initData
     * hands it to both helpers, even though it is declared below them. The success handlers cast
     * what dataSwitch returns to ResultWrapper.
     */
    private IAnalysisJson mAnalysisJson = new IAnalysisJson() {
        @Override
        public Object getData(String jsonStr) {
            return HttpUtil.dataSwitch(jsonStr);
        }
    };

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mSendCodeTv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mSendCodeTv.getId()) {
            sendCode();
        } else if (id == mSubmitTv.getId()) {
            submit();
        } else if (id == mBackIv.getId()) {
            finish();
        }
    }

    private void sendCode() {
        String url;
        // The mode picks the SMS endpoint: 2 the password-reset message, 3 the bind message (which
        // also carries the user id), and anything else the register message.
        if (mType == 2) {
            url = HttpConstants.API_SEND_GET_PASSWORD_MSG + LoginManager.prames("Tel", mTel);
        } else if (mType == 3) {
            url = HttpConstants.API_BINDPHONESENDSMS + LoginManager.prames("UserID", LoginManager.getInstance().getUid(), "Tel", mTel);
        } else {
            url = HttpConstants.API_SEND_REG_MSG + LoginManager.prames("Tel", mTel);
        }
        // A failure while sending is only printed: no toast appears and no countdown starts.
        try {
            mSmsHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        String code = mCodeEt.getText().toString().trim();
        // Kept in a field because the submit success handler logs in with it later.
        mPassWord = mPwdEt.getText().toString();
        // The password is required only outside mode 3, where its field is hidden; the code is
        // trimmed, but the password is kept exactly as typed.
        if (TextUtils.isEmpty(code) || (mType != 3 && TextUtils.isEmpty(mPassWord))) {
            ToastUtil.showMidToast(this, getString(R.string.login_input_empty));
            return;
        }
        String url;
        if (mType == 2) {
            url = HttpConstants.API_RESET_PASSWORD + LoginManager.prames("Tel", mTel, "Code", code, "PassWord", mPassWord);
        } else if (mType == 3) {
            url = HttpConstants.API_BINDPHONE + LoginManager.prames("UserID", LoginManager.getInstance().getUid(),
                    "UserSessionId", LoginManager.getInstance().getSessionId(), "Tel", mTel, "Code", code);
        } else {
            url = HttpConstants.API_REG_V8 + LoginManager.prames("Tel", mTel, "Code", code, "PassWord", mPassWord);
        }
        try {
            mSubmitHelper.sendGetRequest(this, url, MyValues.getInstance().TIME_OUT);
            // The popup appears only when the request call returns without throwing; the failure
            // paths or the login result event hide it.
            PopupWindowManager.getInstance().getWaitPopForCenter(this, getString(R.string.login_ing), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 完成后的登录结果
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        // Drops events when no login started by a successful submit is pending.
        if (!mLogining) {
            return;
        }
        mLogining = false;
        PopupWindowManager.getInstance().dismiss();
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS) {
            // Success only closes this page; a timeout goes to the failure branch below and gets
            // the same failure toast.
            finish();
        } else {
            String msg = LoginManager.getInstance().getLastMsg();
            ToastUtil.showMidToast(this, TextUtils.isEmpty(msg) ? getString(R.string.login_failure) : msg);
        }
    }
}
