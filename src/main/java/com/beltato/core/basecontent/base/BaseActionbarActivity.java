/*
 * A base screen that runs its setup the first time a content view is set. Either form of
 * setContentView calls initActionBar, initView, initData and initListener in that order, so the
 * views exist before data and listeners use them.
 */
package com.beltato.core.basecontent.base;

import android.os.Bundle;
import android.view.View;

/**
 * 页面基类: 子类在 onCreate 里 setContentView，setContentView 之后依次调用
 * initActionBar、initView、initData、initListener
 */
public abstract class BaseActionbarActivity extends BaseAppCompatActivity {

    private boolean isInitDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        runInit();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        runInit();
    }

    private void runInit() {
        // Setup runs once per instance, so a second setContentView replaces the layout without
        // running the init steps again.
        if (isInitDone) {
            return;
        }
        isInitDone = true;
        initActionBar();
        initView();
        initData();
        initListener();
    }

    public abstract void initActionBar();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
