package com.zalrezo.gundam.wight.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the app's composite views. The constructor runs the hooks in order:
 * initDataBeforView, initView, initData, initListener.
 */
public abstract class BaseView extends RelativeLayout {

    public BaseView(Context context) {
        super(context);
        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Runs before initView; empty by default.
     */
    public void initDataBeforView() {
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
