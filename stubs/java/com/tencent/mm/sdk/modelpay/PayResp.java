// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: billing stand-in.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat's answer to a PayReq; extData is the PayReq's.
 */
public class PayResp extends BaseResp {

    public String prepayId;

    public String extData;

    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}
