/*
 * Full-screen dimmed popup offering to switch to the installed main app. Its two text buttons
 * share one click handler: the switch button launches the main package's launcher activity when
 * the package manager returns one, and either button then closes the popup.
 */
package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 提示切换到已安装的主程序
 */
public class ChildUpdateToFatherPopWin extends PopupWindow implements View.OnClickListener {

    /**
     * Package whose launcher activity is opened; getLaunchIntentForPackage returns null when it is
     * not installed or has no launcher entry.
     */
    private static final String MAIN_PACKAGE = "com.zalrezo.gundam";

    private Context mContext;
    private TextView mSwitchTv;
    private TextView mCancelTv;

    public ChildUpdateToFatherPopWin(Context context, int type) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.child_update_to_father_pop, null);
        mSwitchTv = (TextView) view.findViewById(R.id.child_update_switch_tv);
        mCancelTv = (TextView) view.findViewById(R.id.child_update_cancel_tv);
        mSwitchTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Semi-transparent black over the whole screen; setting a background drawable also lets
        // Back and outside touches dismiss a PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x88000000));
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mSwitchTv.getId()) {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(MAIN_PACKAGE);
            if (intent != null) {
                // NEW_TASK lets the start work even when mContext is not an Activity, and opens
                // the other app in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
        // Runs for both buttons, including a switch that found no launch intent.
        dismiss();
    }
}
