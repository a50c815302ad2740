// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: billing stand-in.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Sends a request to WeChat; its answer comes back to the app's wxapi.WXPayEntryActivity.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads WeChat's answer from an intent and gives it to the handler; false if the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
