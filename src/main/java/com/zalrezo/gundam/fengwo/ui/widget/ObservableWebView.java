package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll offsets (0 for dy means the page is at its top).
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback mCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallback != null) {
            // This passes the absolute scroll position l and t. The old position is not passed on.
            mCallback.onScroll(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        // Only one callback is held. A new one replaces it, and null stops the reports.
        mCallback = callback;
    }

    public interface OnScrollChangedCallback {
        /**
         * @param dx horizontal scroll offset
         * @param dy vertical scroll offset
         */
        void onScroll(int dx, int dy);
    }
}
