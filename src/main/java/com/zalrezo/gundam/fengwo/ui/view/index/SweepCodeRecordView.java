/*
 * Shows the locally stored scan records in a recycler list and lets a tap run a record again. The
 * base list asks this view for an IHttpPresenter and an adapter. The presenter returned here sends
 * both the first load and a refresh to SweepCodeRecordPresenter.load, which reports back through
 * the ISweepCodeRecordView interface this view implements. A row tap takes the SweepCodeScriptInfo
 * at that position and hands its SweepCodePath to the presenter's sweepCodeResult. RecordAdapter
 * inflates each row and binds icon, name and time into a Holder.
 */
package com.zalrezo.gundam.fengwo.ui.view.index;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.core.widget.recyclerview.adapter.CYJHRecyclerAdapter;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.SweepCodeScriptInfo;
import com.zalrezo.gundam.fengwo.presenter.SweepCodeRecordPresenter;
import com.zalrezo.gundam.fengwo.ui.inf.ISweepCodeRecordView;
import com.zalrezo.gundam.tools.glide.GlideManager;
import com.zalrezo.gundam.wight.base.presenter.inf.IHttpPresenter;
import com.zalrezo.gundam.wight.base.ui.DefaultRecyclerView;
import com.beltato.core.basecontent.adapter.IAdapterHelp;

import java.util.List;

/**
 * My scripts, scan-records tab: the scripts scanned before (local records). A row runs the record's
 * script again through its scan address.
 */
public class SweepCodeRecordView extends DefaultRecyclerView implements ISweepCodeRecordView {
    /**
     * Created in getIHttpPresenter, and the row-click listener built in getRecyclerViewAdapter
     * uses it, so getIHttpPresenter must run before any row is tapped.
     */
    private SweepCodeRecordPresenter mPresenter;

    public SweepCodeRecordView(Context context) {
        super(context);
    }

    @Override
    public IHttpPresenter getIHttpPresenter() {
        mPresenter = new SweepCodeRecordPresenter(this);
        return new IHttpPresenter() {
            @Override
            public void load() {
                mPresenter.load();
            }

            @Override
            public void refreshLoad() {
                // Refresh and load run the same full presenter load.
                mPresenter.load();
            }
        };
    }

    @Override
    public IAdapterHelp getRecyclerViewAdapter() {
        return new RecordAdapter(getContext(), new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View v, int position) {
                // Takes the record at the clicked position from the adapter's data; the cast holds
                // because RecordAdapter is typed on SweepCodeScriptInfo.
                SweepCodeScriptInfo info = (SweepCodeScriptInfo) getAdapter().getData().get(position);
                mPresenter.sweepCodeResult(info.SweepCodePath);
            }
        });
    }

    @Override
    public Activity getActivity() {
        // Assumes the view was built with an Activity context; any other kind of Context throws
        // ClassCastException here.
        return (Activity) getContext();
    }

    private class RecordAdapter extends CYJHRecyclerAdapter<SweepCodeScriptInfo> {

        RecordAdapter(Context context, CYJHRecyclerAdapter.IOnItemCilick click) {
            super(context, click);
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(mContext).inflate(R.layout.sweep_code_record_item, parent, false);
        }

        @Override
        public void onMyBindViewHolder(RecyclerView.ViewHolder v, int position, List<SweepCodeScriptInfo> datas) {
            Holder h = (Holder) v;
            SweepCodeScriptInfo info = mData.get(position);
            GlideManager.glide(mContext, h.icon, info.ScriptIco, R.drawable.tool_mr);
            h.name.setText(info.ScriptName);
            // HH is the 24-hour clock, so a record added at 3:05 pm shows 15:05 after the date.
            h.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", info.addTime));
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            // The child views are looked up once per holder here, so binding only sets data.
            Holder h = new Holder(view);
            h.icon = (ImageView) view.findViewById(R.id.scri_icon_iv);
            h.name = (TextView) view.findViewById(R.id.scri_name_tv);
            h.time = (TextView) view.findViewById(R.id.scri_time_tv);
            return h;
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
