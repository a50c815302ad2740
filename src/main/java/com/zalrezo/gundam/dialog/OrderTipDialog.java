package com.zalrezo.gundam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.utils.IntentUtil;

/**
 * After a reservation: "reserved" (ok), or, when the account has no bound phone to notify, the way to
 * bind one.
 */
public class OrderTipDialog extends Dialog implements View.OnClickListener {
    private final boolean isOk;

    /**
     * isOk picks the text: true shows one button that only closes; false adds cancel and a bind
     * button.
     */
    public OrderTipDialog(Context context, int gameId, boolean isOk) {
        super(context, R.style.NoTitleDialog);
        this.isOk = isOk;
        setContentView(R.layout.order_tip_dialog_layout);
        TextView title = (TextView) findViewById(R.id.otd_title_tv);
        TextView content = (TextView) findViewById(R.id.otd_content_tv);
        TextView okBtn = (TextView) findViewById(R.id.otd_ok_tv);
        View cancelBtn = findViewById(R.id.otd_cancel_tv);
        if (isOk) {
            title.setText(R.string.home_order_ok_title);
            content.setText(R.string.home_order_ok_content);
            okBtn.setText(R.string.home_dialog_know);
            cancelBtn.setVisibility(View.GONE);
        } else {
            title.setText(R.string.home_order_bind_title);
            content.setText(R.string.home_order_bind_content);
            okBtn.setText(R.string.home_order_bind_btn);
            cancelBtn.setVisibility(View.VISIBLE);
        }
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel, and ok when isOk is true, only close the dialog.
        if (v.getId() == R.id.otd_ok_tv && !isOk) {
            // Bind is LoginForgetActivity with type 3.
            IntentUtil.toLoginRegisterActivity(getContext(), 3);
        }
        // Runs after starting the bind screen, so the dialog never stays open.
        dismiss();
    }
}
