package com.zalrezo.gundam.wight.help;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltato.core.basecontent.loadstate.inf.ILoadState;
import com.zalrezo.gundam.loadstate.view.LoadstatueViewFactory;

/**
 * Shows a screen's load states in place of its content view: a loading view, an empty view and a
 * failed view (its click goes to mOnClick, the retry). The state views are put beside the content
 * view in its parent, with the same layout params, the first time a state is shown; views not given
 * to the constructor come from getLoadingView / getLoadEmptyView / getLoadFailedView.
 */
public class LocalLoadHelper implements ILoadState {

    protected Context mContext;

    protected View.OnClickListener mOnClick;

    protected View mContentView;

    private View mLoadingView;

    private View mEmptyView;

    private View mFailedView;

    private boolean isPlaced;

    public LocalLoadHelper(Context context, View contentView, View.OnClickListener onClick) {
        this(context, contentView, null, null, null, onClick);
    }

    public LocalLoadHelper(Context context, View contentView, View loadingView, View emptyView,
                           View failedView, View.OnClickListener onClick) {
        mContext = context;
        mOnClick = onClick;
        // a list inside a pull-to-refresh layout is swapped together with that layout
        if (contentView != null && contentView.getParent() instanceof SwipeRefreshLayout) {
            contentView = (View) contentView.getParent();
        }
        mContentView = contentView;
        mLoadingView = loadingView;
        mEmptyView = emptyView;
        mFailedView = failedView;
    }

    public View getLoadingView(View parent) {
        return LoadstatueViewFactory.getLoadingView(mContext, parent);
    }

    public View getLoadEmptyView(View parent) {
        return LoadstatueViewFactory.getLoadEmptyView(mContext, parent, mOnClick);
    }

    public View getLoadFailedView(View parent) {
        return LoadstatueViewFactory.getLoadingFailed(mContext, parent, mOnClick);
    }

    private void place() {
        if (isPlaced || mContentView == null || !(mContentView.getParent() instanceof ViewGroup)) {
            return;
        }
        isPlaced = true;
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (mLoadingView == null) {
            mLoadingView = getLoadingView(parent);
        }
        if (mEmptyView == null) {
            mEmptyView = getLoadEmptyView(parent);
        }
        if (mFailedView == null) {
            mFailedView = getLoadFailedView(parent);
        }
        int index = parent.indexOfChild(mContentView);
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        View[] states = new View[]{mLoadingView, mEmptyView, mFailedView};
        for (View v : states) {
            if (v == null) {
                continue;
            }
            if (v.getParent() instanceof ViewGroup) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            v.setVisibility(View.GONE);
            index++;
            if (params != null) {
                parent.addView(v, index, copy(params));
            } else {
                parent.addView(v, index);
            }
        }
    }

    /**
     * The state views take the content view's place: a copy of its layout params (a RelativeLayout
     * keeps each child's positions in its params).
     */
    private static ViewGroup.LayoutParams copy(ViewGroup.LayoutParams p) {
        if (p instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) p);
        } else if (p instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) p);
        } else if (p instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        return new ViewGroup.LayoutParams(p);
    }

    private void show(View shown) {
        place();
        View[] all = new View[]{mContentView, mLoadingView, mEmptyView, mFailedView};
        for (View v : all) {
            if (v != null) {
                v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onLoadStart() {
        place();
        show(mLoadingView != null ? mLoadingView : mContentView);
    }

    @Override
    public void onLoadSuccess() {
        show(mContentView);
    }

    @Override
    public void onLoadEmpty() {
        place();
        show(mEmptyView != null ? mEmptyView : mContentView);
    }

    @Override
    public void onLoadFailed() {
        place();
        show(mFailedView != null ? mFailedView : mContentView);
    }
}
