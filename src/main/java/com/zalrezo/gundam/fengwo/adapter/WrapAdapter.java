package com.zalrezo.gundam.fengwo.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter with header views before and footer views after its rows. Changes of the inner
 * adapter are passed on. In a grid, adjustSpanSize makes headers and footers take the full row.
 */
public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header n gets type -2000 - n and footer n gets -3000 - n, e.g. header 3 is -2003. At most
     * 1000 of each; the inner adapter must not use types from -3999 to -2000.
     */
    private static final int TYPE_HEADER = -2000;
    private static final int TYPE_FOOTER = -3000;

    private final T mAdapter;
    private final List<View> mHeaders = new ArrayList<View>();
    private final List<View> mFooters = new ArrayList<View>();
    private boolean isFooterVisible = true;

    public WrapAdapter(T adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions shift by the header count, e.g. with 2 headers an insert at 0 is
                // position 2.
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is redrawn in full rather than mapped.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        if (!mHeaders.contains(view)) {
            mHeaders.add(view);
            // Full refresh because every later position shifts; a view already added is ignored.
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (!mFooters.contains(view)) {
            mFooters.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the footers (and refreshes the rows).
     */
    public void setFooterVisibility(boolean visible) {
        isFooterVisible = visible;
        notifyDataSetChanged();
    }

    /**
     * In a GridLayoutManager, headers and footers span the whole row.
     */
    public void adjustSpanSize(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderOrFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private int footerCount() {
        return isFooterVisible ? mFooters.size() : 0;
    }

    private boolean isHeaderOrFooter(int position) {
        // Every position after the inner rows counts, so visible footers span the row.
        return position < mHeaders.size() || position >= mHeaders.size() + mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        // Hidden footers drop out of the count, so their positions are never bound.
        return mHeaders.size() + mAdapter.getItemCount() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER - position;
        }
        int inner = position - mHeaders.size();
        if (inner < mAdapter.getItemCount()) {
            return mAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER - (inner - mAdapter.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header or footer gets its own empty box; the fixed view is put in at bind time.
        if ((viewType <= TYPE_HEADER && viewType > TYPE_HEADER - 1000)
                || (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 1000)) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(box) {
            };
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View fixed = null;
        if (position < mHeaders.size()) {
            fixed = mHeaders.get(position);
        } else {
            int inner = position - mHeaders.size();
            if (inner < mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, inner);
                return;
            }
            fixed = mFooters.get(inner - mAdapter.getItemCount());
        }
        FrameLayout box = (FrameLayout) holder.itemView;
        // A view has only one parent, so it is taken from its old box before being added; if it is
        // already here nothing is redone.
        if (fixed.getParent() != box) {
            box.removeAllViews();
            if (fixed.getParent() instanceof ViewGroup) {
                ((ViewGroup) fixed.getParent()).removeView(fixed);
            }
            box.addView(fixed);
        }
    }
}
