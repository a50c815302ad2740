/*
 * Supplies LocalLoadHelper with its empty and load-failed views from LoadstatueViewFactory,
 * passing the inherited mContext and mOnClick so the built views get the helper's click listener.
 */
package com.zalrezo.gundam.fengwo.ui.local;

import android.content.Context;
import android.view.View;

import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;
import com.zalrezo.gundam.wight.help.LocalLoadHelper;

public class DataLoadHelper extends LocalLoadHelper {

    public DataLoadHelper(Context context, View touchView, View.OnClickListener listener) {
        super(context, touchView, listener);
    }

    @Override
    public View getLoadEmptyView(View parent) {
        // With no parent nothing is built and null is returned; the failed view below follows the
        // same rule.
        if (parent != null) {
            return LoadstatueViewFactory.getEmptyViewReleased(mContext, parent, mOnClick);
        }
        return null;
    }

    @Override
    public View getLoadFailedView(View parent) {
        if (parent != null) {
            return LoadstatueViewFactory.getLoadingFailed(mContext, parent, mOnClick);
        }
        return null;
    }

}
