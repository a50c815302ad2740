package com.zalrezo.gundam.fengwoscript.ui.local;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.zalrezo.core.widget.load.inf.ILoadViewState;

/**
 * Pull-to-refresh around a list: when a page load finishes the spinner stops and the list (the child
 * view, if it pages) is told too.
 */
public class LocalDefaultSwipeRefreshLayout extends SwipeRefreshLayout implements ILoadViewState {

    private View mChildView;

    public LocalDefaultSwipeRefreshLayout(Context context) {
        super(context);
    }

    public LocalDefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(View childView) {
        mChildView = childView;
    }

    @Override
    public boolean canChildScrollUp() {
        // With a child set, a pull starts a refresh only when that view is at its top.
        // canScrollVertically(-1) asks whether it can still scroll up.
        if (mChildView != null) {
            return mChildView.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public void loadFinish(boolean isLastPage) {
        setRefreshing(false);
        // A child that does not page just sees the spinner stop.
        if (mChildView instanceof ILoadViewState) {
            ((ILoadViewState) mChildView).loadFinish(isLastPage);
        }
    }
}
