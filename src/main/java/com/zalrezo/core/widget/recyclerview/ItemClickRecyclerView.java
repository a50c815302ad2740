/*
 * Gives each row a click listener when the row is attached to the window. On a click it reports
 * the row's adapter position minus the header count to the registered IOnItemCilick.
 * getHeaderCount and getDataCount are hooks: here there are no headers and every adapter row is
 * data, while a subclass can reserve leading rows, which then get no listener.
 */
package com.zalrezo.core.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that reports a click on a whole row with the row's data position.
 */
public class ItemClickRecyclerView extends RecyclerView {

    private IOnItemCilick mOnItemClick;

    public ItemClickRecyclerView(Context context) {
        super(context);
        init();
    }

    public ItemClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemClickRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // With no listener registered at attach time nothing is set, so rows already
                // attached before setOnItemClick only become clickable after they are attached
                // again.
                if (mOnItemClick == null) {
                    return;
                }
                // Rows outside the data range get no listener; with 2 headers, adapter row 1 gives
                // 1 - 2 = -1 and is skipped.
                int position = getChildAdapterPosition(view) - getHeaderCount();
                if (position < 0 || position >= getDataCount()) {
                    return;
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again at click time instead of kept from attach
                        // time, so a row that moved since then reports its current place.
                        int p = getChildAdapterPosition(v) - getHeaderCount();
                        if (mOnItemClick != null && p >= 0) {
                            mOnItemClick.onItemClick(v, p);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Rows before the data rows (headers); 0 here.
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * Number of data rows.
     */
    protected int getDataCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    public interface IOnItemCilick {
        void onItemClick(View view, int position);
    }
}
