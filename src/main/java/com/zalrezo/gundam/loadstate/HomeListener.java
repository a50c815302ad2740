/*
 * Turns one system broadcast into two callbacks. setOnHomePressedListener registers the receiver
 * the first time. The receiver reads mListener on each broadcast, so a later listener takes over
 * without registering again. stopWatch unregisters, and the next set call registers again.
 */
package com.zalrezo.gundam.loadstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Watches the Home key: the system's "close system dialogs" broadcast carries the reason "homekey"
 * for a press and "recentapps" for a long press. Watching starts when a listener is set and ends at
 * stopWatch().
 */
public class HomeListener {

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_HOME_KEY_LONG = "recentapps";

    /**
     * The receiver is registered on this context, so stopWatch must run before the context goes
     * away.
     */
    private Context mContext;
    private IntentFilter mFilter;
    private OnHomePressedListener mListener;
    private HomeReceiver mReceiver;

    public HomeListener(Context context) {
        mContext = context;
        mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        // The receiver is registered only once; setting another listener only replaces mListener.
        if (mReceiver == null) {
            mReceiver = new HomeReceiver();
            // The three-argument call with RECEIVER_EXPORTED exists from API 33; older versions
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, mFilter);
            }
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            // The receiver is nulled after unregistering, so a second stopWatch does not
            // unregister twice and a later set call registers again; the listener itself is kept.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // A broadcast with no reason, or one arriving while there is no listener, is dropped.
            if (reason == null || mListener == null) {
                return;
            }
            // Reasons other than the two known ones are ignored.
            if (reason.equals(SYSTEM_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(SYSTEM_HOME_KEY_LONG)) {
                mListener.onHomeLongPressed();
            }
        }
    }
}
