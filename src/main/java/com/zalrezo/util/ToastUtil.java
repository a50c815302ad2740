package com.zalrezo.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的提示
     */
    public static void showMidToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
