/*
 * Adapts the shared topic top bar for a plain titled page. The constructor hides the picture, FAQ,
 * card, home and back controls once. setData then fills in the title and shows or hides the
 * right-hand button.
 */
package com.zalrezo.gundam.fengwoscript.ui.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.gundam.R;

/**
 * 常见问题/反馈页的顶栏：标题、右侧按钮（pop_feedback），其余顶栏按钮隐藏
 */
public class ScriptTopRaqViewHelp {
    private TextView mTitleTv;
    private TextView mRightTv;

    public ScriptTopRaqViewHelp(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.topic_name_tv);
        mRightTv = (TextView) view.findViewById(R.id.pop_feedback);
        view.findViewById(R.id.topic_pic_iv).setVisibility(View.GONE);
        view.findViewById(R.id.pop_faq).setVisibility(View.GONE);
        view.findViewById(R.id.pop_receive_card).setVisibility(View.GONE);
        view.findViewById(R.id.back_home_tv).setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.back_iv)).setVisibility(View.GONE);
    }

    /** rightStr 为空时不显示右侧按钮 */
    public void setData(String title, String rightStr, View.OnClickListener onClick) {
        mTitleTv.setText(title);
        // An empty or null label hides the button, which lets the feedback view get a title-only
        // bar. The click listener is attached only when the button is shown.
        if (rightStr == null || rightStr.length() == 0) {
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(rightStr);
            mRightTv.setOnClickListener(onClick);
        }
    }
}
