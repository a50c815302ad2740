/*
 * Opens the OutUser1Dialog activity for a login that was pushed out, and skips repeat calls for
 * the same session id. The last shown id is kept in a static field, so the check applies across
 * all callers.
 */
package com.zalrezo.gundam.fengwoscript.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalrezo.gundam.fengwo.ui.OutUser1Dialog;
import com.zalrezo.gundam.vip.bean.LoginResultV1Info;

/**
 * 账号被挤下线的提示：打开OutUser1Dialog，每个失效的会话只提示一次
 */
public class OutUserDialog {

    private static String mLastSessionId;

    public static void showDialog(Context context, LoginResultV1Info info) {
        String sessionId = info == null || info.UserInfo == null ? null : info.UserInfo.UserSessionId;
        // An empty or missing session id never counts as already shown, so those calls always open
        // the dialog.
        if (!TextUtils.isEmpty(sessionId) && sessionId.equals(mLastSessionId)) {
            return;
        }
        mLastSessionId = sessionId;
        Intent intent = new Intent(context, OutUser1Dialog.class);
        intent.putExtra(LoginResultV1Info.class.getName(), info);
        // NEW_TASK allows the start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
