/*
 * Clips an ImageView's drawing to a circle centred in the view.
 */
package com.zalrezo.gundam.fengwo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A round image (a user's avatar).
 */
public class RoundedImageView extends ImageView {
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        // The radius is half the shorter side: a 100x80 view gets a circle of radius 40 at (50,
        // 40), which cuts off the extra width.
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is drawn only inside the circle.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
