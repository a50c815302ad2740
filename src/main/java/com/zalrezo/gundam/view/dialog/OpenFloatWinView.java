/*
 * Popup explaining that the script's floating window needs the overlay permission, with the
 * script's name filled into the message. The message depends on type: exactly "Xiaomi_true" picks
 * the wording for that system, and any other value, null included, the general one. The settings
 * button opens this app's details page in system settings; both buttons then dismiss the popup.
 */
package com.zalrezo.gundam.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 开启悬浮窗的提示（只提示一次，见 StartScriptPresenter.openFloatHint）：脚本浮窗要显示在游戏上需要悬浮窗权限。
 * type 为 "Xiaomi_true" 时按小米系统说明去哪里开启
 */
public class OpenFloatWinView extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;

    public OpenFloatWinView(Activity activity, String type, String scriptName) {
        // The last argument makes the popup focusable, so it takes Back and key input while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.view_open_float_win, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        View view = getContentView();
        TextView msgTv = (TextView) view.findViewById(R.id.open_float_msg_tv);
        // Calling equals on the literal means a null type simply falls to the general message.
        int msgId = "Xiaomi_true".equals(type) ? R.string.scripts_open_float_msg_xiaomi : R.string.scripts_open_float_msg;
        // Both string resources take the script name as their format argument.
        msgTv.setText(activity.getString(msgId, scriptName));
        view.findViewById(R.id.open_float_set_tv).setOnClickListener(this);
        view.findViewById(R.id.open_float_close_tv).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a background drawable set, a touch outside the popup dismisses it.
        setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.open_float_set_tv) {
            // 本应用的设置页，在“权限”里开启悬浮窗
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mActivity.getPackageName()));
            // Started from the activity, so the settings page opens in the current task without a
            // NEW_TASK flag.
            mActivity.startActivity(intent);
        }
        // Runs for both buttons, after the settings page is started.
        dismiss();
    }
}
