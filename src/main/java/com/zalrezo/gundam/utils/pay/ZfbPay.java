package com.zalrezo.gundam.utils.pay;

/**
 * Alipay ("zfb") payment. The app pays through WeChat (WXPay) only; this name is the pay page's log
 * tag (VipPayPresenter).
 */
public class ZfbPay {
}
