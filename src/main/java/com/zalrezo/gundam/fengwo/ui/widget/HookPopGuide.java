package com.zalrezo.gundam.fengwo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.zalrezo.gundam.R;

/**
 * The one-time guide shown on the first visit of the 一键日常 tab; "知道了" closes it.
 */
public class HookPopGuide extends Dialog {

    public HookPopGuide(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hook_pop_guide);
        findViewById(R.id.hook_pop_guide_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
