package com.zalrezo.gundam.fengwoscript.ui.local;

import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;

/**
 * Load states in the floating-script style: the failed view offers a retry and a feedback link
 * (R.id.go_feedback_tv), both going to the click listener, which tells them apart by id.
 */
public class FwScriptLocalLoadHelper extends LocalLoadHelper {

    public FwScriptLocalLoadHelper(Context context, View contentView, View.OnClickListener onClick) {
        super(context, contentView, onClick);
    }

    public FwScriptLocalLoadHelper(Context context, View contentView, View loadingView, View emptyView,
                                   View failedView, View.OnClickListener onClick) {
        super(context, contentView, loadingView, emptyView, failedView, onClick);
    }

    @Override
    public View getLoadFailedView(View parent) {
        // Only the failed view differs from LocalLoadHelper. Retry and feedback clicks reach the
        // same mOnClick, so it must check the clicked view's id.
        return LoadstatueViewFactory.getScriptLoadFailedView(mContext, parent, mOnClick);
    }
}
