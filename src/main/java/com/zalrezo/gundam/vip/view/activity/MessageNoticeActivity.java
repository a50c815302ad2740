package com.zalrezo.gundam.vip.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.bean.respone.MessageNotificationInfo;
import com.zalrezo.gundam.loadstate.BaseLocalActionbarActivity;
import com.zalrezo.gundam.view.ActionBarFactory;

/**
 * A notice message (extra "info"): its title, time and text. Type-4 messages carry data, not text,
 * in their content, so their text is the result the model parsed into checkContentInfo.
 */
public class MessageNoticeActivity extends BaseLocalActionbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice_activity);
    }

    protected int getTitleRes() {
        return R.string.search_notice_title;
    }

    @Override
    public void initActionBar() {
        new ActionBarFactory().initActionbarForUnRight(this, getString(getTitleRes()), null);
    }

    @Override
    public void initView() {
        MessageNotificationInfo info = (MessageNotificationInfo) getIntent().getExtras().get("info");
        ((TextView) findViewById(R.id.mna_title_tv)).setText(info.Title);
        ((TextView) findViewById(R.id.mna_time_tv)).setText(info.AddTime);
        ((TextView) findViewById(R.id.mna_content_tv)).setText(info.MsgType == 4 ? info.checkContentInfo.Remark : info.Content);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }
}
