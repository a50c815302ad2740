/*
 * Fills a BasicAdapter-based list with hot search keywords, one TextView per HotWorldResultInfo.
 * Each keyword view gets its position as a tag plus the click listener given to the constructor,
 * so the caller decides what a tap does by reading that tag.
 */
package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.HotWorldResultInfo;
import com.beltato.core.basecontent.adapter.BasicAdapter;

/**
 * 搜索热词适配器
 */
public class SearchHotWorldAdapter extends BasicAdapter<HotWorldResultInfo> {

    /**
     * Supplied by the caller and shared by every row; it receives the keyword TextView, whose tag
     * is that row's position.
     */
    private View.OnClickListener mClick;

    public SearchHotWorldAdapter(Context mContext, View.OnClickListener click) {
        super(mContext);
        this.mClick = click;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = null;
        // A new row inflates the layout once and keeps its TextView in a Holder stored as the
        // view's tag; a reused convertView takes that Holder back instead of searching the views
        // again.
        if (convertView == null) {
            h = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_key_view_item, null);
            h.tvHotName = (TextView) convertView.findViewById(R.id.tv_search_history);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        HotWorldResultInfo info = mData.get(position);
        h.tvHotName.setText(info.getKeyTitle());
        // The position tag is rewritten on each call, so a recycled view reports the row it
        // currently shows.
        h.tvHotName.setTag(position);
        h.tvHotName.setOnClickListener(mClick);
        return convertView;
    }

    class Holder {
        TextView tvHotName;
    }
}
