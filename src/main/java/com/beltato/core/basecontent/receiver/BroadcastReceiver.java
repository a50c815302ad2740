/*
 * A broadcast receiver that remembers the context it was registered on, so it can unregister
 * itself. Registering twice, or unregistering when it is not registered, does nothing.
 */
package com.beltato.core.basecontent.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 自带注册/反注册的广播接收器: registerReceiver 记下 Context，unregisterReceiver 用它反注册，
 * 未注册或已反注册时什么也不做
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {

    private Context mContext;

    @Override
    public abstract void onReceive(Context context, Intent intent);

    public void registerReceiver(Context context, IntentFilter filter) {
        // Only the first registration counts until unregisterReceiver clears the context.
        if (mContext != null) {
            return;
        }
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ requires the export flag; the app's own and system broadcasts still arrive
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregisterReceiver() {
        if (mContext == null) {
            return;
        }
        try {
            mContext.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        mContext = null;
    }
}
