package com.zalrezo.gundam.loadstate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's screens. onCreate runs initDataBeforView (read the intent, make presenters);
 * the subclass then calls setContentView, which runs initActionBar, initView, initData and
 * initListener, so the views exist when the hooks run and everything is set when setContentView
 * returns.
 */
public abstract class BaseLocalActionbarActivity extends Activity {

    private boolean isInitDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass sets its layout, so no views exist yet.
        initDataBeforView();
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
        // Only the first setContentView runs the hooks. Later calls swap the layout but do not run
        // initView again.
        if (isInitDone) {
            return;
        }
        isInitDone = true;
        initActionBar();
        initView();
        initData();
        initListener();
    }

    /**
     * Runs in onCreate before the content is set; empty by default.
     */
    public void initDataBeforView() {
    }

    public abstract void initActionBar();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
