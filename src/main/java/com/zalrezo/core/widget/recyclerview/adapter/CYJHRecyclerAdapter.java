/*
 * Keeps the items in mData and leaves the row view and its binding to the subclass.
 * onCreateViewHolder chains onCreateView into createViewHolder. onBindViewHolder sets a row click
 * listener first, when one was given, and then calls onMyBindViewHolder with the whole list.
 * notifyDataSetChanged(List) replaces the list and redraws every row.
 */
package com.zalrezo.core.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.core.basecontent.adapter.IAdapterHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: subclasses make the row view (onCreateView), its holder (createViewHolder) and
 * bind it (onMyBindViewHolder). Presenters hand new data with notifyDataSetChanged(List). A click on
 * a row goes to the IOnItemCilick given to the constructor.
 */
public abstract class CYJHRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapterHelp {

    protected Context mContext;

    protected List<T> mData;

    protected IOnItemCilick mItemCilick;

    public CYJHRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * The only constructor that sets a click listener; the other two leave mItemCilick null, so
     * their rows get no listener.
     */
    public CYJHRecyclerAdapter(Context context, IOnItemCilick itemCilick) {
        this(context, new ArrayList<T>());
        mItemCilick = itemCilick;
    }

    public CYJHRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes an empty one, so getItem and getItemCount can use mData without a
        // null check; a non-null list is kept by reference, not copied.
        mData = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> datas);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(onCreateView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (mItemCilick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position this holder was last bound at.
                    mItemCilick.onItemClick(v, position);
                }
            });
        }
        onMyBindViewHolder(holder, position, mData);
    }

    public T getItem(int position) {
        // There is no range check, so an index outside mData throws from List.get.
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyDataSetChanged(List list) {
        // The cast is unchecked, so the list's items must really be of type T, or the failure
        // shows up later where an item is read as T. A null list clears the data.
        mData = list == null ? new ArrayList<T>() : (List<T>) list;
        notifyDataSetChanged();
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    public interface IOnItemCilick {
        void onItemClick(View v, int position);
    }
}
