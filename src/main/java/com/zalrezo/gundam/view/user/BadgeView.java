package com.zalrezo.gundam.view.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red badge drawn over the top-right corner of a target view. The target is wrapped in a
 * FrameLayout so the badge can sit on it. It starts hidden.
 */
public class BadgeView extends TextView {

    /**
     * The badge's parameters are shared with setBadgeMargin. It is pinned to the top right of the
     * container.
     */
    private final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP | Gravity.RIGHT);

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#E53935"));
        setBackgroundDrawable(bg);
        // The badge starts hidden.
        setVisibility(View.GONE);
        attach(context, target);
    }

    private void attach(Context context, View target) {
        // A target without a parent ViewGroup is left as is, and the badge is attached nowhere.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The index and layout params are kept so the container takes the target's exact place and
        // size.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The target must leave its parent first, because a view can have only one parent.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        // The target fills the container, so the container matches the target's old bounds.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, mParams);
    }

    /** Margins from the right and the top edge, in px. */
    public void setBadgeMargin(int horizontal, int vertical) {
        mParams.rightMargin = horizontal;
        mParams.topMargin = vertical;
        // Setting the params again applies the new margins to the attached badge.
        setLayoutParams(mParams);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
