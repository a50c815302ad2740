/*
 * Gives the scan-code page's presenter access to its hosting Activity.
 */
package com.zalrezo.gundam.fengwo.ui.inf;

import android.app.Activity;

/**
 * 扫码页面
 */
public interface ISweepCodeView {
    Activity getActivity();
}
