/*
 * Shows the same login entry layout as the change screen: back, phone, Sina and register controls
 * share one click listener that records an analytics event and opens the matching screen. The int
 * extra login_change_type_key is read on create, start and restart, and it decides in back()
 * whether leaving opens the main screen, kills the process, or only finishes. initView has to run
 * before initListener, because the listener setup dereferences the view fields.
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
public class LoginMainActivity extends BaseLocalActionbarActivity {

    private ImageView mBackIv;
    private TextView  mPhoneTv;
    private TextView  mSinaTv;
    private TextView  mRegisterTv;

    /**
     * Exit mode taken from the launch intent. 1 opens the main screen, 2 kills the process, and
     * anything else, including the default 0, only finishes.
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
        // Because onNewIntent does not call setIntent, getIntent here still returns the intent
        // that created the activity, not a newer one.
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
        // The fields are null until initView runs, so calling this first throws.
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
            // Click targets are compared by id. The Sina branch logs its event and goes nowhere
            // else.
            int id = v.getId();
            if (id == mPhoneTv.getId()) {
                // 点击登录页面
                UMManager.getInstance().onEvent(LoginMainActivity.this, "\u767b\u9646");
                IntentUtil.toLoginPhoneActivity(LoginMainActivity.this, 2);
            } else if (id == mSinaTv.getId()) {
                // 点击微博登录
                UMManager.getInstance().onEvent(LoginMainActivity.this, "\u5fae\u535a\u767b\u9646\u9875");
            } else if (id == mRegisterTv.getId()) {
                // 点击注册页面
                UMManager.getInstance().onEvent(LoginMainActivity.this, "\u6ce8\u518c\u9875");
                IntentUtil.toLoginRegisterActivity(LoginMainActivity.this, 1);
            } else if (id == mBackIv.getId()) {
                back();
            }
        }
    };

    /**
     * 点击回退按钮
     */
    private void back() {
        // Example: with key 1, back() opens the main screen with IndexListView's class name and
        // then finishes. With key 5, no case matches and only finish runs.
        switch (key) {
            case 1:// 首页
                IntentUtil.toGunDamMainActivity(LoginMainActivity.this, IndexListView.class.getName());
                break;
            case 2:
                BaseApplication.getInstance().onKillProcess();
                break;
        }
        // Reached from every case, so this screen always closes when the user leaves it.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // back() finishes the activity itself; super still receives the key afterwards for
            // default handling.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
