// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: billing stand-in.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer: errCode 0 success, -1 failure, -2 cancelled by the user.
 */
public abstract class BaseResp {

    public int errCode;

    public String errStr;

    public abstract int getType();
}
