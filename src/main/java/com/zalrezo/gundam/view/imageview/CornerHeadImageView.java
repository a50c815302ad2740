/*
 * Image view whose drawing is clipped to a rounded rectangle covering the whole view, with the
 * corner radius a sixth of the shorter side.
 */
package com.zalrezo.gundam.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (a script icon).
 */
public class CornerHeadImageView extends ImageView {
    private final Path mPath = new Path();

    public CornerHeadImageView(Context context) {
        super(context);
    }

    public CornerHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 120 x 90 view gets r = 90 / 6 = 15 px.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        // The path is rebuilt on every draw so a change of size is picked up.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // Clipping must come before super.onDraw so the image itself is drawn inside the rounded
        // shape.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
