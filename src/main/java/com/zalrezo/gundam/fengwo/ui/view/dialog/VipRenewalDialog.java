/*
 * Shows the VIP renewal reminder with the expiry warning and expiry time from the login result.
 * Renew opens the VIP pay screen with the renewal title, and either button closes the dialog.
 */
package com.zalrezo.gundam.fengwo.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.LoginResultInfo;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * The VIP renewal reminder after login: the server's warning text, and the way to renew.
 */
public class VipRenewalDialog extends Dialog implements View.OnClickListener {

    public static void showDialog(Context context, LoginResultInfo userInfo) {
        new VipRenewalDialog(context, userInfo).show();
    }

    /**
     * Private, so it is built only through showDialog; the content is set in the constructor so
     * the views can be found at once.
     */
    private VipRenewalDialog(Context context, LoginResultInfo userInfo) {
        super(context, R.style.NoTitleDialog);
        setContentView(R.layout.vip_renewal_dialog_layout);
        ((TextView) findViewById(R.id.vrd_content_tv)).setText(userInfo.VIPExpireWarn);
        ((TextView) findViewById(R.id.vrd_time_tv)).setText(userInfo.VIPExpireTime);
        findViewById(R.id.vrd_renew_tv).setOnClickListener(this);
        findViewById(R.id.vrd_cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vrd_renew_tv) {
            IntentUtil.toVipPayActivity(getContext(), getContext().getString(R.string.vip_pay_renew_title));
        }
        // Runs for both buttons, after the pay screen has been started on renew.
        dismiss();
    }
}
