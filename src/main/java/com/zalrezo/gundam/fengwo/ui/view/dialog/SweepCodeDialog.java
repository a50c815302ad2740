/*
 * Dialog for typing an extraction key, at most one open at a time through the static helpers.
 * showDialog creates and shows a dialog only when none is open, and dismiss clears the static
 * instance so the next showDialog can create a fresh one. OK passes the trimmed text to the
 * listener and leaves the dialog open; Cancel closes it.
 */
package com.zalrezo.gundam.fengwo.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 录入6位提取码的对话框，同一时间只有一个
 */
public class SweepCodeDialog extends Dialog implements View.OnClickListener {
    /**
     * Set by showDialog and cleared in dismiss; isShow reports whether it is set.
     */
    private static SweepCodeDialog mDialog;

    private EditText mKeyEt;
    private TextView mOkTv;
    private TextView mCancelTv;
    private OnInputKeyListener mListener;

    public interface OnInputKeyListener {
        void onInputKey(String key);
    }

    public static void showDialog(Context context, OnInputKeyListener listener) {
        // A call while a dialog is open does nothing, and its listener is dropped.
        if (mDialog == null) {
            mDialog = new SweepCodeDialog(context, listener);
            mDialog.show();
        }
    }

    public static void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public static boolean isShow() {
        return mDialog != null;
    }

    public SweepCodeDialog(Context context, OnInputKeyListener listener) {
        super(context, R.style.my_dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweep_code);
        mKeyEt = (EditText) findViewById(R.id.sweep_code_key_et);
        mOkTv = (TextView) findViewById(R.id.sweep_code_ok_tv);
        mCancelTv = (TextView) findViewById(R.id.sweep_code_cancel_tv);
        mOkTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the base dismiss, so isShow turns false and showDialog can create a new
        // dialog.
        mDialog = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sweep_code_ok_tv) {
            if (mListener != null) {
                // The dialog stays open; the listener decides when to close it, for example
                // through dismissDialog.
                mListener.onInputKey(mKeyEt.getText().toString().trim());
            }
        } else if (v.getId() == R.id.sweep_code_cancel_tv) {
            dismiss();
        }
    }
}
