/*
 * Shows a four-page ViewPager of script lists: a ScriptNewRunView, a SweepCodeRecordView, a
 * DataStatisticsView and a MyPublicMakedView, each matched to a tab header by list index. It
 * reuses the fw_myscript layout, retitles its two tabs and makes two further headers visible. The
 * pages, the headers and the starting index from the intent are then handed to ViewPageViewHelp.
 * The helper calls back into setSelected to mark the chosen tab and into load to start a page's
 * first load.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.index.MyPublicMakedView;
import com.zalrezo.gundam.fengwo.ui.view.index.ScriptNewRunView;
import com.zalrezo.gundam.fengwo.ui.view.index.SweepCodeRecordView;
import com.zalrezo.gundam.fengwo.ui.widget.DataStatisticsView;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.zalrezo.gundam.wight.help.ViewPageViewHelp;

import java.util.ArrayList;
import java.util.List;

public class MyScriptActivity extends BaseLocalActionbarActivity implements ViewPageViewHelp.IViewpageViewHelpCallBack {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the same tab layout as MessageActivity, with its two more tabs shown.
        setContentView(R.layout.fw_myscript);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.fw_my_script), null);

    }

    @Override
    public void initView() {
        ViewPager pageView = (ViewPager) findViewById(R.id.adl_viewpager);
        TextView title1 = (TextView) findViewById(R.id.tab_title1_tv);
        TextView title2 = (TextView) findViewById(R.id.tab_title2_tv);
        title1.setText(R.string.foot_collect_tx);
        title2.setText(R.string.fw_sweep_list);
        List<View> views = new ArrayList<View>();
        views.add(new ScriptNewRunView(this));
        views.add(new SweepCodeRecordView(this));
        // DataStatisticsView is obtained through getInstance(this), unlike the other three pages,
        // which are constructed here.
        views.add(DataStatisticsView.getInstance(this));
        views.add(new MyPublicMakedView(this));
        List<View> tabviews = new ArrayList<View>();
        tabviews.add(findViewById(R.id.adl_data_statistcs_layout));
        tabviews.add(findViewById(R.id.adl_my_public_layout));
        // The statistics and published tabs are hidden in the shared layout; only this screen has them.
        tabviews.add(findViewById(R.id.adl_statistics_tab_layout));
        tabviews.add(findViewById(R.id.adl_published_tab_layout));
        // Indexes 2 and 3 are the two headers just added. Their order must match the third and
        // fourth entries of views.
        tabviews.get(2).setVisibility(View.VISIBLE);
        tabviews.get(3).setVisibility(View.VISIBLE);
        ViewPageViewHelp help = new ViewPageViewHelp();
        // "key_index" selects the starting tab. It defaults to 0, the favourites page.
        int index = this.getIntent().getIntExtra("key_index", 0);
        help.setData(pageView, views, tabviews, index, this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setSelected(View v, boolean isSelected) {
        if (isSelected) {
            v.setBackgroundResource(R.drawable.tab_select_bg);
        } else {
            // A resource id of 0 clears the background of every tab that is not selected.
            v.setBackgroundResource(0);
        }
    }

    @Override
    public void load(View v) {
        // The load callback casts blindly, so all four pages, DataStatisticsView included, must
        // implement IRecyclerLoadView or a ClassCastException is thrown.
        IRecyclerLoadView view = (IRecyclerLoadView) v;
        view.firdata();
    }

}
