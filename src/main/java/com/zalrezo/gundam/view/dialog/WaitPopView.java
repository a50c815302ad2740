package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * A centred "please wait" popup. When the user closes it (Back or a touch outside) the callback
 * is told, so the caller can stop its request; dismissWithoutCallBack closes it quietly.
 */
public class WaitPopView extends PopupWindow {

    public interface IWaitPopCallBack {
        void waitPopCallBack();
    }

    private boolean mQuiet;

    public WaitPopView(Context context, String msg, final IWaitPopCallBack callBack) {
        super(LayoutInflater.from(context).inflate(R.layout.wait_pop_view, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty msg keeps the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            ((TextView) getContentView().findViewById(R.id.wait_pop_msg_tv)).setText(msg);
        }
        // Focus lets Back close the popup, which also calls the callback.
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup relies on a background for outside touches and Back to close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every close calls the callback unless dismissWithoutCallBack was used, including
                // a plain dismiss() by the caller.
                if (!mQuiet && callBack != null) {
                    callBack.waitPopCallBack();
                }
            }
        });
    }

    public void dismissWithoutCallBack() {
        // The flag must be set before dismiss, because the dismiss listener runs inside that call.
        // It is never cleared.
        mQuiet = true;
        dismiss();
    }
}
