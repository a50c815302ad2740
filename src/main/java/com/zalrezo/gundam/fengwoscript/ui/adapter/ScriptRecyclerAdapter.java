/*
 * Binds each script in the floating list to a row from float_script_list_item, showing its icon
 * loaded through GlideManager, its name, an author line and a VIP badge. The base adapter calls
 * onCreateView and createViewHolder to make rows, and onMyBindViewHolder with its current data
 * list to fill them.
 */
package com.zalrezo.gundam.fengwoscript.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwoscript.bean.SZScriptInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;

import java.util.List;

/**
 * 浮窗脚本列表的行：图标、名称、作者、VIP 标记
 */
public class ScriptRecyclerAdapter extends CYJHRecyclerAdapter<SZScriptInfo> {

    public ScriptRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.float_script_list_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new Holder(view);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<SZScriptInfo> datas) {
        Holder h = (Holder) holder;
        SZScriptInfo info = datas.get(position);
        GlideManager.glide(mContext, h.icon, info.ScriptIco, R.drawable.pop_float_game_img);
        h.name.setText(info.ScriptName);
        // String.valueOf accepts any field type, and a null value would be shown as the text null.
        h.author.setText(mContext.getString(R.string.scripts_author, String.valueOf(info.ScriptAuthor)));
        // IsVip is compared as text so that both numeric and boolean fields work. 1, or true in
        // any case, shows the badge; anything else, including null, hides it.
        String vip = String.valueOf(info.IsVip);
        h.vip.setVisibility("1".equals(vip) || "true".equalsIgnoreCase(vip) ? View.VISIBLE : View.GONE);
    }

    /**
     * Caches the row's four views so binding does not search the layout on each call.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView author;
        TextView vip;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.script_item_icon_iv);
            name = (TextView) view.findViewById(R.id.script_item_name_tv);
            author = (TextView) view.findViewById(R.id.script_item_author_tv);
            vip = (TextView) view.findViewById(R.id.script_item_vip_tv);
        }
    }
}
