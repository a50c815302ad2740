/*
 * Footer row that toggles between a hide state and an open state. The state lives only in the
 * label text. Each tap compares that text with the two string resources, swaps the label and its
 * right-hand icon, and posts a HideOrOpenEvent on the default EventBus. For example, a label
 * reading the open string becomes the hide string, and true is posted.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.fengwo.event.IndexListViewEvent;

import de.greenrobot.event.EventBus;

public class CrackGamesFooterView extends LinearLayout {

    private TextView hideOrOpenTv;

    public CrackGamesFooterView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.footer_crackgames_layout, this);

        hideOrOpenTv = (TextView) findViewById(R.id.fcl_hide_or_open_tv);
        // Read once when the view is built, so the click handler compares against these exact
        // strings.
        final String hideString = getContext().getString(R.string.fw_tool_hot_hide);
        final String openString = getContext().getString(R.string.fw_tool_hot_open);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before comparing; if it matches neither string, a tap
                // changes nothing and posts nothing.
                String hideOrOpen = hideOrOpenTv.getText().toString().trim();
                if (hideOrOpen.equals(openString)) {
                    setDrawableRight(hideOrOpenTv, hideString, R.drawable.fw_tool_hot_icon_hide);
                    EventBus.getDefault().post(new IndexListViewEvent.HideOrOpenEvent(true));
                } else if (hideOrOpen.equals(hideString)) {
                    setDrawableRight(hideOrOpenTv, openString, R.drawable.fw_tool_hot_icon_open);
                    EventBus.getDefault().post(new IndexListViewEvent.HideOrOpenEvent(false));
                }
            }
        });
    }

    private void setDrawableRight(TextView textView, String text, int drawableRes) {
        textView.setText(text);
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from
        // the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
