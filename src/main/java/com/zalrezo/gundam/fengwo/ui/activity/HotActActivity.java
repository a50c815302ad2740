/*
 * Shows the hot activities screen: an action bar titled with the hot string and a content layout
 * that holds one HotActView. That HotActView is built around an ActNoticeHeadView, which is
 * initialised first. The screen loads no data and sets no listeners itself.
 */
package com.zalrezo.gundam.fengwo.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.ui.view.ActNoticeHeadView;
import com.zalrezo.gundam.fengwo.ui.view.HotActView;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;

public class HotActActivity extends BaseLocalActionbarActivity {
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_activity_layout);
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getResources().getString(R.string.fw_index_hot), null);
    }

    @Override
    public void initView() {
        ActNoticeHeadView actNoticeHeadView = new ActNoticeHeadView(this);
        // init runs before the head view is handed to HotActView.
        actNoticeHeadView.init();
        contentLayout = (LinearLayout) findViewById(R.id.hotActContentList);
        contentLayout.addView(new HotActView(this, actNoticeHeadView));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
