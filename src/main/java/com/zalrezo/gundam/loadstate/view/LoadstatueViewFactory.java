/*
 * Gives each screen its state views, and most of them come from one message layout. That layout
 * holds a text, an optional button and a hidden feedback link. Each public method picks the text,
 * the button label and how clicks are bound. Every view is inflated without a parent, so the
 * caller must attach it in place of its content view.
 */
package com.zalrezo.gundam.loadstate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * Builds the load-state views (loading, empty, failed) of the screens. The View argument is the
 * content view the state view will stand in for. A click on a state view or its button goes to the
 * listener given.
 */
public class LoadstatueViewFactory {

    public static View getLoadingView(Context context, View content) {
        return LayoutInflater.from(context).inflate(R.layout.load_state_loading, null);
    }

    /**
     * Gives the same view as the plain loading view.
     */
    public static View getLoadingViewNewForScriptInfo(Context context, View content) {
        return getLoadingView(context, content);
    }

    /**
     * No button here; a tap anywhere on the view goes to click.
     */
    public static View getLoadEmptyView(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_empty, 0, click);
    }

    public static View getLoadingFailed(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_failed, R.string.load_state_retry, click);
    }

    /**
     * null keeps the whole view from reacting, so only the button goes to click.
     */
    public static View getEmptyViewStatistics(Context context, View content, View.OnClickListener click) {
        View v = message(context, R.string.load_state_empty_statistics, R.string.load_state_go_make_script, null);
        v.findViewById(R.id.load_state_btn).setOnClickListener(click);
        return v;
    }

    public static View getEmptyViewReleased(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_empty_released, 0, click);
    }

    /**
     * Unlike the plain empty view, this one has a retry button, and both the button and the whole
     * view go to click.
     */
    public static View getLoadEmptyViewNewForScriptInfo(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_empty_script_info, R.string.load_state_retry, click);
    }

    public static View getLoadSearchEmpty(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_empty_search, 0, click);
    }

    public static View getHookEmptyView(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_empty, R.string.load_state_reload, click);
    }

    public static View getHookLoadFailedView(Context context, View content, View.OnClickListener click) {
        return message(context, R.string.load_state_failed, R.string.load_state_reload, click);
    }

    /**
     * The failed view of the floating-script pages: retry, plus a feedback link (go_feedback_tv).
     */
    public static View getScriptLoadFailedView(Context context, View content, View.OnClickListener click) {
        // The retry button, the whole view and the feedback link share one listener, which must
        // tell them apart by view id.
        View v = message(context, R.string.load_state_failed, R.string.load_state_retry, click);
        TextView feedback = (TextView) v.findViewById(R.id.go_feedback_tv);
        feedback.setVisibility(View.VISIBLE);
        feedback.setOnClickListener(click);
        return v;
    }

    /**
     * A buttonRes of 0 hides the button. With a null click, neither the view nor the button gets a
     * listener.
     */
    private static View message(Context context, int textRes, int buttonRes, View.OnClickListener click) {
        View v = LayoutInflater.from(context).inflate(R.layout.load_state_message, null);
        ((TextView) v.findViewById(R.id.load_state_text)).setText(textRes);
        TextView btn = (TextView) v.findViewById(R.id.load_state_btn);
        if (buttonRes != 0) {
            btn.setText(buttonRes);
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        if (click != null) {
            v.setOnClickListener(click);
            btn.setOnClickListener(click);
        }
        return v;
    }
}
