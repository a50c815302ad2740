/*
 * Draws a circle in the ui_ripple colour that grows from the touch point after each click, and
 * reports the click to an optional listener. onTouchEvent records where the finger went down.
 * performClick restarts the frame counter and calls the listener. dispatchDraw paints one frame
 * per call and posts the next until the duration is used up.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zalrezo.gundam.R;

/**
 * A layout that shows a ripple where it is touched. A click on it is reported to its click listener
 * and then to its OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

    private static final int FRAME_TIME = 16;
    private static final int RIPPLE_DURATION = 200;

    private OnRippleCompleteListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    /**
     * Frame counter of the running ripple; -1 means no ripple is running.
     */
    private int mTimer = -1;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        // The view is clickable, so taps reach performClick even without a click listener.
        setClickable(true);
        mPaint.setColor(getResources().getColor(R.color.ui_ripple));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // The ripple restarts from frame 0 even if one is still running.
        mTimer = 0;
        invalidate();
        if (mListener != null) {
            // The listener is called right after the click listener, without waiting for the
            // ripple to finish. A set listener makes the click count as handled.
            mListener.onComplete(this);
            handled = true;
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTimer >= 0) {
            float maxRadius = Math.max(getWidth(), getHeight());
            // The radius grows linearly up to the larger side over 200 ms at 16 ms per frame.
            // Example: frame 5 gives 80/200, which is 0.4 of that side.
            float radius = maxRadius * Math.min(1f, mTimer * FRAME_TIME / (float) RIPPLE_DURATION);
            canvas.drawCircle(mX, mY, radius, mPaint);
            mTimer++;
            // Frame 13 reaches 208 ms, which is at least 200, so the counter resets; the last
            // circle drawn is at 12*16/200, which is 0.96 of full size.
            if (mTimer * FRAME_TIME >= RIPPLE_DURATION) {
                mTimer = -1;
            }
            // One more redraw is posted even after the reset, so the next frame draws no circle
            // and the ripple disappears.
            postInvalidateDelayed(FRAME_TIME);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
