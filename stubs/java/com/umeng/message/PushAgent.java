// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), which cannot be had here.
// It keeps the registered service class and the alias, and hands a message it is given
// (deliverMessage) to that service as an Intent with the message JSON in the "body" extra.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

public class PushAgent {

    public static final String MESSAGE_BODY = "body";

    private static PushAgent instance;

    private Context mContext;
    private Class<?> mServiceClass;
    private boolean mEnabled;
    private String mAlias;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        mServiceClass = serviceClass;
    }

    public void onAppStart() {
    }

    public void enable() {
        mEnabled = true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void addAlias(String alias, String type) {
        mAlias = alias;
    }

    public void removeAlias(String alias, String type) {
        if (alias != null && alias.equals(mAlias)) {
            mAlias = null;
        }
    }

    /** The alias last added and not removed (what the push server would know this device by). */
    public String getAlias() {
        return mAlias;
    }

    /** A message arrives: it goes to the registered service class. */
    public void deliverMessage(String messageJson) {
        if (mServiceClass == null) {
            return;
        }
        Intent intent = new Intent(mContext, mServiceClass);
        intent.putExtra(MESSAGE_BODY, messageJson);
        mContext.startService(intent);
    }
}
