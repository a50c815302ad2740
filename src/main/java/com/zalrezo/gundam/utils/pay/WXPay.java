package com.zalrezo.gundam.utils.pay;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a WeChat payment for an order the pay page made. The order's result page (url) and order id
 * (UCOrderId) are kept for WXPayEntryActivity, which opens url + "?OrderId=" + UCOrderId when WeChat
 * answers paid.
 */
public class WXPay {

    /**
     * Used only when the order has no appid.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Result page of the order being paid.
     */
    public static String url = "";

    /**
     * Id of the order being paid.
     */
    public static String UCOrderId = "";

    /**
     * @param orderJson the page's order: appid, partnerid, prepayid, noncestr, timestamp, package,
     *                  sign, OrderId, ResultUrl
     * @param extData   handed back in WeChat's answer (PayResp.extData)
     * @return false when the order could not be read or sent
     */
    public static boolean pay(Context context, String orderJson, String extData) {
        try {
            JSONObject json = new JSONObject(orderJson);
            PayReq req = new PayReq();
            // Only appid and package have fallbacks. Every other missing field becomes "", and the
            // request is still sent, leaving WeChat to reject it.
            req.appId = json.optString("appid", APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.packageValue = json.optString("package", "Sign=WXPay");
            req.sign = json.optString("sign");
            req.extData = extData;
            // These statics hold one order at a time. A second pay before WeChat answers replaces
            // the first order's page and id. They are set even when sendReq then fails.
            url = json.optString("ResultUrl");
            UCOrderId = json.optString("OrderId");
            IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
            // The app id is registered before sending so WeChat accepts a request under that id.
            api.registerApp(req.appId);
            // True only means the request was handed to WeChat, not that payment succeeded.
            return api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
