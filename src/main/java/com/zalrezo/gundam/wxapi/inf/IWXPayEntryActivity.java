package com.zalrezo.gundam.wxapi.inf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The VIP pay page as VipPayPresenter sees it.
 */
public interface IWXPayEntryActivity {

    WebView getWebView();

    TextView getTitleTv();

    TextView getUserNameTv();

    Intent getMyIntent();
}
