/*
 * Shows messages as a two-page ViewPager, with notifications first and comments second, and two
 * tab headers taken from the shared fw_myscript layout. ViewPageViewHelp links pages to tabs and
 * calls back into setSelected to paint the selected tab and into load to start a page's first
 * load. The intent extra "key_index" picks the starting page and defaults to 0.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.leftmenu.MessageCommentView;
import com.zalrezo.gundam.fengwo.ui.view.leftmenu.MessageNotificationView;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;
import com.zalrezo.gundam.wight.base.ui.inf.IRecyclerLoadView;
import com.zalrezo.gundam.wight.help.ViewPageViewHelp;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseLocalActionbarActivity implements ViewPageViewHelp.IViewpageViewHelpCallBack {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_myscript);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(R.string.message), null);

    }

    @Override
    public void initView() {
        ViewPager pageView = (ViewPager) findViewById(R.id.adl_viewpager);
        TextView title1 = (TextView) findViewById(R.id.tab_title1_tv);
        TextView title2 = (TextView) findViewById(R.id.tab_title2_tv);
        title1.setText(R.string.m_inform);
        title2.setText(R.string.m_comment);
        List<View> views = new ArrayList<View>();
        views.add(new MessageNotificationView(this));
        views.add(new MessageCommentView(this));
        // tabviews must line up with views by index: the first header goes with
        // MessageNotificationView and the second with MessageCommentView.
        List<View> tabviews = new ArrayList<View>();
        tabviews.add(findViewById(R.id.adl_data_statistcs_layout));
        tabviews.add(findViewById(R.id.adl_my_public_layout));
        ViewPageViewHelp help = new ViewPageViewHelp();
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
            // Resource id 0 removes the background, so only the selected tab keeps the highlight
            // drawable.
            v.setBackgroundResource(0);
        }
    }

    @Override
    public void load(View v) {
        // Any view passed here must implement IRecyclerLoadView, or this cast throws
        // ClassCastException.
        IRecyclerLoadView view = (IRecyclerLoadView) v;
        view.firdata();
    }

}
