package com.zalrezo.gundam.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zalrezo.gundam.fengwo.ui.activity.HookSuggestFeedBackActivity;
import com.zalrezo.gundam.fengwo.ui.activity.OneKeyHookActivity;
import com.zalrezo.gundam.fengwo.ui.inf.IHookListView;
import com.zalrezo.gundam.tools.event.UpdateHookEvent;
import com.zalrezo.gundam.utils.IntentUtil;
import com.zalrezo.gundam.wxapi.HookDredgeVSServiceActivity;

import de.greenrobot.event.EventBus;

/**
 * The app's bridge for its web pages (window.JsCallAndroid): login, the hook pages (order, feedback,
 * VS service, back to the hook tab), a submission's success and closing the page.
 */
public class JsCallAndroid {

    /** the VIP pay page */
    public static final int TYPE_PAY = 0;
    /** the hook tab of the main screen */
    public static final int TYPE_HOOK_TAB = 1;
    /** a hook page of its own (order, feedback, VS service) */
    public static final int TYPE_HOOK_PAGE = 2;

    private final Activity mActivity;
    private final int mType;

    /**
     * type is one of the TYPE_ constants and decides whether the page may close itself.
     */
    public JsCallAndroid(Activity activity, int type) {
        mActivity = activity;
        mType = type;
    }

    @JavascriptInterface
    public void toLogin() {
        IntentUtil.toLoginChangeActivity(mActivity);
    }

    /**
     * Opens a hook order page for a task.
     */
    @JavascriptInterface
    public void toHookOrder(String taskPId) {
        IntentUtil.toOneKeyHookActivityByTaskPId(mActivity, taskPId, OneKeyHookActivity.TYPE_SOURCE_INDEX);
    }

    /**
     * Opens the hook feedback page (url with its query) for a game.
     */
    @JavascriptInterface
    public void toHookFeedBack(String url, String appName) {
        Intent intent = new Intent(mActivity, HookSuggestFeedBackActivity.class);
        // The key names must match the ones the target activity reads.
        intent.putExtra("hookFeedBackUrl", url);
        intent.putExtra("appName", appName);
        mActivity.startActivity(intent);
    }

    /**
     * Opens the page that sells the VS service (url, or the default buy page when empty).
     */
    @JavascriptInterface
    public void toDredgeVsService(String url) {
        Intent intent = new Intent(mActivity, HookDredgeVSServiceActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }

    /**
     * Back to the hook tab of the main screen, which reloads.
     */
    @JavascriptInterface
    public void toHookHome() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event is posted before finish so the hook tab reloads even when this page
                // closes.
                EventBus.getDefault().post(new UpdateHookEvent.UpdateHookInfoEvent());
                // The hook tab is part of the main screen and stays open. Pages of their own
                // close.
                if (mType != TYPE_HOOK_TAB) {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * The page's form was submitted.
     */
    @JavascriptInterface
    public void submitSuccess() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only activities that are hook lists react; any other ignores the call.
                if (mActivity instanceof IHookListView) {
                    ((IHookListView) mActivity).showInfo();
                }
            }
        });
    }

    /**
     * Closes a page of its own; the hook tab is not closed.
     */
    @JavascriptInterface
    public void closePage() {
        // Same rule as toHookHome: the tab stays open.
        if (mType != TYPE_HOOK_TAB) {
            mActivity.finish();
        }
    }
}
