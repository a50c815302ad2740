package com.zalrezo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 当前屏幕宽（像素，随横竖屏变化）
     */
    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 当前屏幕高（像素，随横竖屏变化）
     */
    public static int getCurrentScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 当前方向下的屏幕宽: 横屏取长边，竖屏取短边
     */
    public static int getCurrentScreenWidth1(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        return isOrientationLandscape(context) ? max : min;
    }

    /**
     * 当前方向下的屏幕高: 横屏取短边，竖屏取长边
     */
    public static int getCurrentScreenHeight1(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        return isOrientationLandscape(context) ? min : max;
    }

    public static boolean isOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
