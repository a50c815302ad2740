/*
 * Shows the message notice page that MessageNoticeActivity provides, with the order-result string
 * as its title.
 */
package com.zalrezo.gundam.activity;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.vip.view.activity.MessageNoticeActivity;

/**
 * A game-order result message (MsgType 4, NoticeType 3).
 */
public class GameOrderResultActivity extends MessageNoticeActivity {

    @Override
    protected int getTitleRes() {
        return R.string.search_order_result_title;
    }
}
