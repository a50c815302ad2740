// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had here: billing stand-in.
// There is no WeChat to pay with: every pay request is answered "not paid" (errCode -1), delivered
// the way WeChat delivers it (an intent to <package>.wxapi.WXPayEntryActivity). Only a test's own call
// to setStandInAnswerPaidForTest(true) makes it answer "paid" (errCode 0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String KEY_COMMAND = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String KEY_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String KEY_EXT_DATA = "_wxapi_payresp_extdata";

    private static boolean sAnswerPaid;

    /**
     * For tests only: makes the stand-in answer the next pay requests as paid (true) or not paid.
     */
    public static void setStandInAnswerPaidForTest(boolean paid) {
        sAnswerPaid = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }

    private static class StandInApi implements IWXAPI {
        private final Context mContext;

        StandInApi(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq pay = (PayReq) req;
            Intent intent = new Intent();
            intent.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(KEY_COMMAND, PayReq.COMMAND_PAY_BY_WX);
            intent.putExtra(KEY_ERR_CODE, sAnswerPaid ? 0 : -1);
            intent.putExtra(KEY_ERR_STR, sAnswerPaid ? "" : "not paid");
            intent.putExtra(KEY_PREPAY_ID, pay.prepayId);
            intent.putExtra(KEY_EXT_DATA, pay.extData);
            mContext.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null
                    || intent.getIntExtra(KEY_COMMAND, 0) != PayReq.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(KEY_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(KEY_ERR_STR);
            resp.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
            resp.extData = intent.getStringExtra(KEY_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
