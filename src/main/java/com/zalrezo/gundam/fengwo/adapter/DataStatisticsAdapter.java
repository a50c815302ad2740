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
import com.zalrezo.gundam.fengwo.bean.DataStatisticsInfo;
import com.zalrezo.gundam.tools.glide.GlideManager;

import java.util.List;

/**
 * Statistics rows: a script with its VIP and normal running time of yesterday.
 */
public class DataStatisticsAdapter extends CYJHRecyclerAdapter<DataStatisticsInfo> {

    public DataStatisticsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(mContext).inflate(R.layout.data_statistics_item, parent, false);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<DataStatisticsInfo> datas) {
        ViewHolder h = (ViewHolder) v;
        DataStatisticsInfo info = mData.get(position);
        GlideManager.glide(mContext, h.icon, info.ScriptIco, R.drawable.tool_mr);
        h.name.setText(info.ScriptName);
        // The counts are strings passed as format arguments and shown as given.
        h.vip.setText(mContext.getString(R.string.search_vip_living, info.VIPLiving));
        h.nomal.setText(mContext.getString(R.string.search_nomal_living, info.NomalLiving));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Views are looked up once here; onMyBindViewHolder only fills them.
        ViewHolder h = new ViewHolder(view);
        h.icon = (ImageView) view.findViewById(R.id.dsi_icon_iv);
        h.name = (TextView) view.findViewById(R.id.dsi_name_tv);
        h.vip = (TextView) view.findViewById(R.id.dsi_vip_tv);
        h.nomal = (TextView) view.findViewById(R.id.dsi_nomal_tv);
        return h;
    }

    /**
     * Non-static, so each holder keeps a reference to this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView vip;
        TextView nomal;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
