package com.zalrezo.gundam.fengwo.bean.request;

import com.zalrezo.gundam.model.request.BaseRequestInfo;

/**
 * 支付页请求参数: PayBusType 1 开通VIP，2 续费，3 投保
 */
public class PayRequestInfo extends BaseRequestInfo {
    /**
     * PayBusType uses the values listed above; UserID is the paying account.
     */
    public int PayBusType;
    public long UserID;
}
