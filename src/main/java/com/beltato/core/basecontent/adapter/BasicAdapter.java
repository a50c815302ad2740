/*
 * Base for list and grid adapters: it keeps a context and a row list, answers count, item and id
 * from that list, and swaps in new rows through notifyDataSetChanged(List). Subclasses write only
 * getView.
 */
package com.beltato.core.basecontent.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 适配器基类: 持有 mContext 与数据 mData，子类只写 getView
 */
public abstract class BasicAdapter<T> extends BaseAdapter implements IAdapterHelp {

    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();

    public BasicAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void notifyDataSetChanged(List list) {
        // A null list becomes a new empty list, so getData never returns null after this call. Any
        // other list is kept as given, not copied.
        mData = list == null ? new ArrayList<T>() : (List<T>) list;
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return mData;
    }
}
