/*
 * An image view that shows a stored title as a toast when tapped; init must be called first to
 * store the title and attach the click listener.
 */
package com.zalrezo.gundam.view.centre;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalrezo.util.ToastUtil;

/**
 * The badge of an authentic author: a click shows the author's title.
 */
public class AuthorLogoImg extends ImageView implements View.OnClickListener {
    /**
     * Text shown on click; null until init runs.
     */
    private String mTitle;

    public AuthorLogoImg(Context context) {
        super(context);
    }

    public AuthorLogoImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, String ico, String title) {
        this.mTitle = title;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(getContext(), mTitle);
    }
}
