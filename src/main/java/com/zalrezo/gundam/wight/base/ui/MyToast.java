/*
 * Shows a caller-supplied view as a toast-type window added through WindowManager, keeps it for a
 * given time of at least one second, and removes it when a delayed Handler message arrives. The
 * static showToast overloads share one lazily created instance. The text overloads wrap the string
 * in an inflated TextView, and one of them defaults to two seconds. A new call before the timer
 * fires restarts the countdown and replaces any different view, so at most one window is shown.
 */
package com.zalrezo.gundam.wight.base.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.util.ScreenUtil;

public class MyToast {

    public static final int STOP_TIME = 8000;

    /**
     * Shared by the static overloads; the Handler clears it when the window comes off, so the next
     * call builds a new instance.
     */
    protected static MyToast myToast;

    protected Handler mHandler;

    protected View mView;

    protected WindowManager mWM;

    protected WindowManager.LayoutParams mParams;

    protected long mTime;

    protected long minTime = 1000;

    public MyToast() {
        initParams();
    }

    public void show(Context context, View view, long time) {
        // Example: a time of 500 becomes 1000, while 3000 stays 3000.
        if (time < minTime) {
            mTime = minTime;
        } else {
            mTime = time;
        }
        if (mHandler == null) {
            // new Handler() binds to the looper of the thread that first calls show, so that
            // thread needs a looper.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mWM.removeView(mView);
                    myToast = null;
                }
            };
        }
        // Fetched again on every call from the context passed in.
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // If the same view is passed again, only the timer restarts. A different view first takes
        // the old one off, then attaches the new one.
        if (mView == null || !mView.equals(view)) {
            if (mView != null) {
                mWM.removeView(mView);
            }

            mView = view;
            mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mParams.y = ScreenUtil.dip2px(context, 50);
            mWM.addView(mView, mParams);

        }

        // Removing the pending message 1 before sending it again makes the delay count from this
        // call.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, mTime);
    }

    private void initParams() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public static void showToast(Context context, View view, long time) {
        if (myToast == null) {
            myToast = new MyToast();
        }
        myToast.show(context, view, time);
    }

    public static void showToast(Context context, String string, long time) {
        LinearLayout mLayout = new LinearLayout(context);

        // Inflated with no parent, then wrapped in a fresh LinearLayout, so each call passes a new
        // view and replaces the old window.
        TextView mTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.float_gui_text, null);
        mTextView.setText(string);
        mLayout.addView(mTextView);

        showToast(context, mLayout, time);
    }

    public static void showToast(Context context, int resId, long time) {
        showToast(context, context.getString(resId), time);
    }

    public static void showToast(Context context, String string) {
        LinearLayout mLayout = new LinearLayout(context);

        TextView mTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.float_gui_text, null);
        mTextView.setText(string);
        mLayout.addView(mTextView);

        showToast(context, mLayout, 2000);
    }

}
