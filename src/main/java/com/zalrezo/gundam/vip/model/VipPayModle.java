package com.zalrezo.gundam.vip.model;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.util.NetworkUtils;

/**
 * Model of the VIP pay page.
 */
public class VipPayModle {

    public VipPayModle() {
    }

    /**
     * Whether a network is available to open the pay page.
     */
    public boolean isNetworkEnable() {
        return NetworkUtils.isNetworkAvailable(BaseApplication.getInstance());
    }
}
