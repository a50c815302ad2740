package com.zalrezo.gundam.vip.view.activity;

import com.zalrezo.gundam.R;

/**
 * A review-result message (MsgType 4, NoticeType not 3).
 */
public class MessageCheckActivity extends MessageNoticeActivity {

    @Override
    protected int getTitleRes() {
        return R.string.search_check_title;
    }
}
