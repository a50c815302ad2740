package com.zalrezo.gundam.fengwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.CrackGameInfo;
import com.zalrezo.gundam.fengwo.ui.view.CrackGamesDownloadBtn;
import com.zalrezo.gundam.tools.downloads.DownloadModel;
import com.zalrezo.gundam.tools.glide.GlideManager;

import java.util.List;

/**
 * Rows of the crack-games list: icon, name, tags and size, brief, and the download button.
 */
public class CrackGamesListAdapter extends CYJHRecyclerAdapter<CrackGameInfo> {

    public CrackGamesListAdapter(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_crack_game_list_layout, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<CrackGameInfo> datas) {
        // The cast holds because createViewHolder always returns this ViewHolder.
        ViewHolder holder = (ViewHolder) v;
        CrackGameInfo info = datas.get(position);
        GlideManager.glide(mContext, holder.icon, info.IconUrl, R.drawable.fw_new_game_default);
        holder.name.setText(info.APPName);
        // Two spaces separate tags and size, e.g. "RPG" and "56M" give "RPG  56M"; a null field
        // prints as "null".
        holder.tags.setText(info.Tags + "  " + info.FileSize);
        holder.brief.setText(info.Brief);
        // New download info is built on every bind, so a recycled button always shows this row's
        // game.
        holder.downloadBtn.setInfo(DownloadModel.createCrackGameDownloadInfo(info.DownUrl, info.APPName,
                info.PackageName, info.IconUrl, info.Id), info);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Views are looked up once per holder, not on every bind.
        ViewHolder holder = new ViewHolder(view);
        holder.icon = (ImageView) view.findViewById(R.id.icgl_icon_iv);
        holder.name = (TextView) view.findViewById(R.id.icgl_name_tv);
        holder.tags = (TextView) view.findViewById(R.id.icgl_tags_tv);
        holder.brief = (TextView) view.findViewById(R.id.icgl_brief_tv);
        holder.downloadBtn = (CrackGamesDownloadBtn) view.findViewById(R.id.icgl_download_btn);
        return holder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView tags;
        TextView brief;
        CrackGamesDownloadBtn downloadBtn;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
