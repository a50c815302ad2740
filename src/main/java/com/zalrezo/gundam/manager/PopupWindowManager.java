/*
 * Keeps at most one WaitPopView current. getWaitPopForCenter first dismisses the previous popup,
 * then shows the new one centred over the activity's decor view. If that view has no window token
 * yet, showing waits for a post. dismiss closes the current popup without its callback and forgets
 * it.
 */
package com.zalrezo.gundam.manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.zalrezo.gundam.view.dialog.WaitPopView;

/**
 * Keeps the one wait popup on screen: shows it in the centre of an activity and closes it.
 */
public class PopupWindowManager {

    private static PopupWindowManager instance;
    /**
     * The popup now on screen or waiting to be shown. It is null after dismiss.
     */
    private WaitPopView mWaitPop;

    public static synchronized PopupWindowManager getInstance() {
        if (instance == null) {
            instance = new PopupWindowManager();
        }
        return instance;
    }

    private PopupWindowManager() {
    }

    public WaitPopView getWaitPopForCenter(final Activity activity, String msg, WaitPopView.IWaitPopCallBack callBack) {
        dismiss();
        final WaitPopView pop = new WaitPopView(activity, msg, callBack);
        mWaitPop = pop;
        // The decor view is the anchor. Showing a popup needs its window token, which does not
        // exist until the window is attached.
        final View parent = activity.getWindow().getDecorView();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Checked again when the post runs: a popup replaced or dismissed in the meantime
                // is not shown, and neither is one whose activity is finishing.
                if (mWaitPop == pop && !activity.isFinishing() && parent.getWindowToken() != null) {
                    try {
                        pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (parent.getWindowToken() != null) {
            show.run();
        } else {
            parent.post(show);
        }
        return pop;
    }

    /** Closes the wait popup without telling its callback. */
    public void dismiss() {
        if (mWaitPop != null) {
            try {
                if (mWaitPop.isShowing()) {
                    mWaitPop.dismissWithoutCallBack();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if dismissing threw, so a broken popup is not kept as current.
            mWaitPop = null;
        }
    }
}
