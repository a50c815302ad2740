/*
 * Shows the login entry screen with back, phone, Sina and register controls, all routed through
 * one click listener that records an analytics event and opens the matching screen. The int extra
 * login_change_type_key decides what leaving does: back() either opens the main screen, kills the
 * process, or only finishes. The base class must call initView before initListener, because the
 * listener setup dereferences the view fields.
 */
package com.zalrezo.gundam.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.tools.umeng.UMManager;
import com.zalrezo.gundam.utils.CLog;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.view.index.IndexListView;

/**
 * 登录入口页
 */
public class LoginChangeActivity extends BaseLocalActionbarActivity {

    private ImageView mBackIv;
    private TextView  mPhoneTv;
    private TextView  mSinaTv;
    private TextView  mRegisterTv;

    /**
     * Exit mode from the launch intent. 1 opens the main screen on leaving, 2 kills the process,
     * and any other value only finishes. A missing extra gives 0.
     */
    private int key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_change_activity);
        key = getIntent().getIntExtra("login_change_type_key", 0);
        CLog.sysout("--------onCreate---=" + key);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onNewIntent does not call setIntent, so this re-read in onStart and onRestart still sees
        // the extra of the intent that started the activity.
        key = getIntent().getIntExtra("login_change_type_key", 0);
        CLog.sysout("--------start---=" + key);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        key = getIntent().getIntExtra("login_change_type_key", 0);
        CLog.sysout("--------reStart---=" + key);
    }

    @Override
    public void initActionBar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Relies on initView having filled these fields; if it has not, they are null and this
        // throws.
        this.mBackIv.setOnClickListener(mClickListener);
        this.mPhoneTv.setOnClickListener(mClickListener);
        this.mSinaTv.setOnClickListener(mClickListener);
        this.mRegisterTv.setOnClickListener(mClickListener);
    }

    @Override
    public void initView() {
        this.mBackIv = (ImageView) findViewById(R.id.login_change_back_iv);
        this.mPhoneTv = (TextView) findViewById(R.id.login_change_phone_tv);
        this.mSinaTv = (TextView) findViewById(R.id.login_change_sina_tv);
        this.mRegisterTv = (TextView) findViewById(R.id.login_register_tv);
    }

    /**
     * 点击事件处理
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are told apart by id. The Sina branch only records an analytics event and
            // opens no screen.
            int id = v.getId();
            if (id == mPhoneTv.getId()) {
                // 点击登录页面
                UMManager.getInstance().onEvent(LoginChangeActivity.this, "\u767b\u9646");
                IntentUtil.toLoginPhoneActivity(LoginChangeActivity.this, 2);
            } else if (id == mSinaTv.getId()) {
                // 点击微博登录
                UMManager.getInstance().onEvent(LoginChangeActivity.this, "\u5fae\u535a\u767b\u9646\u9875");
            } else if (id == mRegisterTv.getId()) {
                // 点击注册页面
                UMManager.getInstance().onEvent(LoginChangeActivity.this, "\u6ce8\u518c\u9875");
                IntentUtil.toLoginRegisterActivity(LoginChangeActivity.this, 1);
            } else if (id == mBackIv.getId()) {
                back();
            }
        }
    };

    /**
     * 点击回退按钮
     */
    private void back() {
        // Example: started with key 2, back() calls onKillProcess and then finish. Started with no
        // extra, key is 0, no case matches, and only finish runs.
        switch (key) {
            case 1:// 首页
                IntentUtil.toGunDamMainActivity(LoginChangeActivity.this, IndexListView.class.getName());
                break;
            case 2:
                BaseApplication.getInstance().onKillProcess();
                break;
        }
        // Runs for every key, so the entry screen is always closed even after another screen was
        // opened.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // back() already finishes the activity; the key event still goes on to the default
            // handling through super.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
