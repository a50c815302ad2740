/*
 * Wraps whatever adapter is set in a private HeaderAdapter, which places the header views first
 * and shifts the inner adapter's positions and change notices by the header count. A scroll
 * listener runs checkLoadNext on each scroll. Once the last visible row lies within mPreloadNum
 * rows of the last data row, it sets isLoading and calls the INextLoadCallBack. loadFinish clears
 * isLoading and records whether the page was the last one, and setAdapter resets both flags. Grid
 * layouts get a span lookup that makes each header fill a whole row.
 */
package com.zalrezo.core.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.zalrezo.core.widget.load.inf.ILoadViewState;
import com.zalrezo.core.widget.recyclerview.inf.INextLoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: header views above the adapter's rows, and a next-page request when the user scrolls
 * to within preloadNum rows of the end. Paging pauses while a page is loading and stops after the
 * last page (see {@link #loadFinish(boolean)}).
 */
public class LoadRecyclerView extends ItemClickRecyclerView implements ILoadViewState {

    /**
     * Header views in display order: header i sits at adapter position i. addHeaderView keeps each
     * view in the list at most once.
     */
    private final List<View> mHeaders = new ArrayList<View>();
    /**
     * The adapter RecyclerView actually holds; it stays null until setAdapter gets a non-null
     * adapter, and checkLoadNext does nothing while it is null.
     */
    private HeaderAdapter mHeaderAdapter;
    private INextLoadCallBack mNextLoadCallBack;
    private int mPreloadNum;
    /**
     * Set when a next-page request goes out and cleared only by loadFinish or setAdapter, so no
     * further request is made while a page is loading.
     */
    private boolean isLoading;
    /**
     * While true, scrolling asks for nothing until loadFinish(false) or a new adapter clears it.
     */
    private boolean isLastPage;

    public LoadRecyclerView(Context context) {
        super(context);
        initScroll();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroll();
    }

    public LoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroll();
    }

    private void initScroll() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadNext();
            }
        });
    }

    /**
     * @param callBack   asked for the next page
     * @param preloadNum how many rows before the end the next page is asked for
     */
    public void preparaLoad(INextLoadCallBack callBack, int preloadNum) {
        mNextLoadCallBack = callBack;
        mPreloadNum = preloadNum;
    }

    private void checkLoadNext() {
        if (mNextLoadCallBack == null || isLoading || isLastPage || mHeaderAdapter == null) {
            return;
        }
        int dataCount = getDataCount();
        if (dataCount == 0) {
            return;
        }
        // Only LinearLayoutManager and its subclasses, GridLayoutManager among them, report the
        // last visible row; with any other layout manager last stays -1 and paging never starts.
        LayoutManager lm = getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (last < 0) {
            return;
        }
        // Worked example: 1 header, 20 data rows and preloadNum 3 give a threshold of 20 - 1 - 3 =
        // 16, so the request goes out once adapter position 17 (data row 16) is visible.
        if (last - getHeaderCount() >= dataCount - 1 - mPreloadNum) {
            // Set before calling out, so further scroll events cannot ask again until loadFinish
            // runs.
            isLoading = true;
            mNextLoadCallBack.loadNextPage();
        }
    }

    @Override
    public void loadFinish(boolean isLastPage) {
        this.isLoading = false;
        this.isLastPage = isLastPage;
    }

    /**
     * Adds a view above the rows. Adding the same view again does nothing.
     */
    public void addHeaderView(View view) {
        // A null view, or one already listed, is ignored, so each header shows up once.
        if (view == null || mHeaders.contains(view)) {
            return;
        }
        // onBindViewHolder later adds the view to a row container, and an Android view can have
        // only one parent, so it is detached from any current parent first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        mHeaders.add(view);
        // Without an adapter the header simply waits in the list and shows once setAdapter wraps
        // one.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null drops the wrapper, which also turns checkLoadNext off and makes getDataCount return
        // 0.
        if (adapter == null) {
            mHeaderAdapter = null;
            super.setAdapter(null);
            return;
        }
        // Each new adapter gets a fresh wrapper and the paging flags are reset, so a new list can
        // page again from its start.
        mHeaderAdapter = new HeaderAdapter(adapter);
        isLoading = false;
        isLastPage = false;
        super.setAdapter(mHeaderAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Keeps the existing lookup and answers for headers itself: each header spans the whole
        // row, and data positions are shifted before the saved lookup is asked. With 2 headers and
        // span count 3, positions 0 and 1 take 3 spans and position 2 asks the old lookup about 0.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position < getHeaderCount()) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    @Override
    protected int getHeaderCount() {
        return mHeaders.size();
    }

    @Override
    protected int getDataCount() {
        // Counts the inner adapter only, so headers never count toward the paging threshold.
        return mHeaderAdapter == null ? 0 : mHeaderAdapter.mInner.getItemCount();
    }

    /**
     * Puts the header views before the inner adapter's rows and passes the inner adapter's changes on.
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        /**
         * Header view types count down from this base by position: header 0 is -1000 and header 2
         * is -1002. They stay apart from any inner type greater than -1000.
         */
        private static final int TYPE_HEADER_BASE = -1000;
        private final Adapter mInner;

        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // Passes inner changes on, shifted by the header count: an insert at inner 0 with 2
            // headers becomes an insert at 2. Moves are reported as a full change.
            mInner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderCount()) {
                return TYPE_HEADER_BASE - position;
            }
            return mInner.getItemViewType(position - getHeaderCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each header type gets an empty full-width FrameLayout as a container; the header
            // view itself is put into it at bind time.
            if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < mHeaders.size()) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(holderView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < getHeaderCount()) {
                FrameLayout holderView = (FrameLayout) holder.itemView;
                View header = mHeaders.get(position);
                // Moves the header only when it is not already in this container: it clears the
                // container, detaches the header from any other parent and then adds it.
                if (header.getParent() != holderView) {
                    holderView.removeAllViews();
                    if (header.getParent() instanceof ViewGroup) {
                        ((ViewGroup) header.getParent()).removeView(header);
                    }
                    holderView.addView(header);
                }
                return;
            }
            mInner.onBindViewHolder(holder, position - getHeaderCount());
        }

        @Override
        public int getItemCount() {
            // Headers plus inner rows: 2 headers and 10 items give 12 positions.
            return getHeaderCount() + mInner.getItemCount();
        }
    }
}
