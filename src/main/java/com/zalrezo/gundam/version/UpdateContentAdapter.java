/*
 * Shows a list of items in a RecyclerView, one update_content_item row per entry, each row showing
 * the item's String.valueOf text.
 */
package com.zalrezo.gundam.version;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;

import java.util.List;

/**
 * The change list of a new version, one line per entry.
 */
public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.Holder> {

    private final List<?> mItems;

    public UpdateContentAdapter(List<?> items) {
        mItems = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.update_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // String.valueOf accepts any element type, and a null entry shows as the text null rather
        // than failing.
        holder.text.setText(String.valueOf(mItems.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mItems == null ? 0 : mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.update_content_item_tv);
        }
    }
}
