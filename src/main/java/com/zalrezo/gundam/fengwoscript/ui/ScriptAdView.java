/*
 * Placeholder container for the ad slot on the script detail page. Both constructors hide it, so
 * it takes no space unless something later makes it visible.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 脚本详情页的广告位（布局 float_script_info 中的 script_ad_view），没有广告时不显示
 */
public class ScriptAdView extends LinearLayout {

    public ScriptAdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public ScriptAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
