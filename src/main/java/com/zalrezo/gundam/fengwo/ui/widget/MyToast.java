package com.zalrezo.gundam.fengwo.ui.widget;

/**
 * The app's overlay toast under the name the presenters and DownloadModel import; it is
 * {@link com.zalrezo.gundam.wight.base.ui.MyToast} (showToast(Context, String) and the others).
 */
public class MyToast extends com.zalrezo.gundam.wight.base.ui.MyToast {
}
