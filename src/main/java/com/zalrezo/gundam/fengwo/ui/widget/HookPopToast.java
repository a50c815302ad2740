/*
 * Shows a bubble of a fixed layout under an anchor view. It closes on a tap on its content, on a
 * touch outside it, or SHOW_TIME after showing. The timed close is queued inside showAsDropDown,
 * so each show schedules its own dismissal.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;

/**
 * The bubble under the 一键日常 tab that points the user at the new hook feature. A tap closes it,
 * and it closes by itself after a few seconds.
 */
public class HookPopToast extends PopupWindow {

    /**
     * Five seconds, in milliseconds, from showing to the automatic close.
     */
    private static final long SHOW_TIME = 5000;

    public HookPopToast(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.hook_pop_toast, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window a transparent background; on older platform versions PopupWindow only
        // honours outside touches when a background is set.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // A main-looper handler, so the delayed dismiss runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user may have closed it already, so isShowing skips a second dismiss, and
                // any exception from dismiss is printed, not thrown.
                if (isShowing()) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, SHOW_TIME);
    }
}
