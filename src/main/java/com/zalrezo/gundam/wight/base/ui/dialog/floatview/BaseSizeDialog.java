package com.zalrezo.gundam.wight.base.ui.dialog.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalrezo.util.ScreenUtil;

/**
 * Base of the floating script panel dialogs. When first shown (onCreate) it runs initView,
 * initData, initListener and then setDialogSize. Shown from a non-activity context (the script
 * service over a game) it floats as an overlay window.
 */
public abstract class BaseSizeDialog extends Dialog {

    public BaseSizeDialog(Context context, int theme) {
        super(context, theme);
        if (!(context instanceof Activity) && getWindow() != null) {
            getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
        setDialogSize();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * Default size: the script panel box, 296 x 426 dp (426 x 296 dp in landscape), centred.
     */
    public void setDialogSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        boolean land = ScreenUtil.isOrientationLandscape(getContext());
        lp.width = ScreenUtil.dip2px(getContext(), land ? 426 : 296);
        lp.height = ScreenUtil.dip2px(getContext(), land ? 296 : 426);
        window.setAttributes(lp);
    }
}
