package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.core.basecontent.adapter.BasicAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.AssistantLibItemInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;

/**
 * Topic library rows, sorted by letter: the letter heads the first row of each letter.
 */
public class AssistantItemAdapter extends BasicAdapter<AssistantLibItemInfo> {

    public AssistantItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assistant_lib_layout, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.ial_letter_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.ial_icon_iv);
            holder.name = (TextView) convertView.findViewById(R.id.ial_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AssistantLibItemInfo info = (AssistantLibItemInfo) getItem(position);
        // Rows must be sorted by letter so one letter's rows are contiguous, and letter must not
        // be empty. Both branches set visibility because rows are recycled.
        if (position == getPositionForSection(info.letter.charAt(0))) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(info.letter);
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(info.getTopicName());
        GlideManager.glide(mContext, holder.icon, info.getImgPath(), R.drawable.fw_new_game_default);
        return convertView;
    }

    /** The first row whose letter is the given one, or -1. */
    public int getPositionForSection(int section) {
        // Linear scan for every bound row; only the uppercased first character is compared, e.g.
        // "b" matches section 'B'.
        for (int i = 0; i < getCount(); i++) {
            String letter = ((AssistantLibItemInfo) getItem(i)).letter;
            if (letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    static class ViewHolder {
        TextView letter;
        ImageView icon;
        TextView name;
    }
}
