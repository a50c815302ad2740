/*
 * Logs in with a phone number and a password. The number field starts with the last login name
 * saved in shared preferences. Submit checks both fields, sets mLogining, starts
 * LoginManager.login and shows a wait popup. The result comes back as a VipEvent.LoginStatueEvent
 * on EventBus, and the activity is registered from onCreate to onDestroy. Only a result that
 * arrives while mLogining is set is handled: it hides the popup, then on success opens the main
 * activity on the index list and finishes, and on timeout or failure shows a toast.
 */
package com.zalrezo.gundam.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.manager.PopupWindowManager;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.gundam.view.index.IndexListView;
import com.zalrezo.gundam.view.login.TelView;
import com.zalrezo.gundam.vip.event.VipEvent;
import com.zalrezo.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 手机号+密码登录
 */
public class LoginPhoneActivity extends BaseLocalActionbarActivity implements View.OnClickListener {

    private View mBackIv;
    private TelView mPhoneEt;
    private EditText mPwdEt;
    private TextView mSubmitTv;
    private TextView mForgetTv;
    private TextView mRegisterTv;
    /**
     * 本页发出的登录请求尚未返回
     */
    private boolean mLogining;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone_activity);
        // This must stay paired with the unregister in onDestroy; EventBus delivers
        // onEventMainThread on the main thread, going by its method name.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initView() {
        mBackIv = findViewById(R.id.login_phone_back_iv);
        mPhoneEt = (TelView) findViewById(R.id.login_phone_tel_et);
        mPwdEt = (EditText) findViewById(R.id.login_phone_pwd_et);
        mSubmitTv = (TextView) findViewById(R.id.login_phone_submit_tv);
        mForgetTv = (TextView) findViewById(R.id.login_phone_forget_tv);
        mRegisterTv = (TextView) findViewById(R.id.login_phone_register_tv);
    }

    @Override
    public void initData() {
        mPhoneEt.setText(SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().USER_LOGIN_NAME, ""));
    }

    @Override
    public void initListener() {
        mBackIv.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
        mForgetTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Branches on view ids, so the four clickable views need distinct ids.
        if (id == mSubmitTv.getId()) {
            login();
        } else if (id == mForgetTv.getId()) {
            // The number passed selects the flow of the page that opens: 2 for the forgot-password
            // link and 1 for the register link.
            IntentUtil.toLoginRegisterActivity(this, 2);
        } else if (id == mRegisterTv.getId()) {
            IntentUtil.toLoginRegisterActivity(this, 1);
        } else if (id == mBackIv.getId()) {
            finish();
        }
    }

    private void login() {
        String tel = mPhoneEt.getTel(true);
        String pwd = mPwdEt.getText().toString();
        // An empty number or password stops here with a toast; no request is sent and mLogining
        // stays false.
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showMidToast(this, getString(R.string.login_input_empty));
            return;
        }
        // Set before the request so the result event is treated as this page's; events that come
        // while it is false are ignored.
        mLogining = true;
        LoginManager.getInstance().login(this, tel, pwd);
        PopupWindowManager.getInstance().getWaitPopForCenter(this, getString(R.string.login_ing), null);
    }

    /**
     * 登录结果
     */
    public void onEventMainThread(VipEvent.LoginStatueEvent event) {
        // A result with no request pending here is dropped, so it neither hides the popup nor
        // closes this screen.
        if (!mLogining) {
            return;
        }
        mLogining = false;
        PopupWindowManager.getInstance().dismiss();
        if (event.mType == VipEvent.LoginStatueEvent.LOGIN_SUCCESS) {
            IntentUtil.toGunDamMainActivity(this, IndexListView.class.getName());
            IntentUtil.mLoginStatus = true;
            finish();
        } else if (event.mType == VipEvent.LoginStatueEvent.LOGIN_TIME_OUT) {
            ToastUtil.showMidToast(this, getString(R.string.network_connect_failure));
        } else {
            // The failure text prefers the last message kept by LoginManager and falls back to the
            // generic string when that message is empty.
            String msg = LoginManager.getInstance().getLastMsg();
            ToastUtil.showMidToast(this, TextUtils.isEmpty(msg) ? getString(R.string.login_failure) : msg);
        }
    }
}
