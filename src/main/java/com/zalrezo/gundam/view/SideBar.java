/*
 * Draws the 27 index labels stacked in equal horizontal bands down the view and turns a finger's
 * vertical position into one of them. Drawing and touch handling share the choose index:
 * dispatchTouchEvent sets it to the band under the finger and invalidates, and onDraw paints that
 * band's label in the highlight colour. Lifting or cancelling the touch resets it to -1, so no
 * label is highlighted. The listener is told only when the finger enters a different band, not on
 * every move.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z (and #) index bar of the topic library: touching a letter reports it.
 */
public class SideBar extends View {
    /**
     * Order matters: a label's index is its band counted from the top, so both the touch mapping
     * and the drawing depend on this array.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted band, or -1 when no touch is in progress; it also stops repeated
     * callbacks for the same band.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: with a height of 540 px each of the 27 bands is 20 px, and any
        // remainder is left empty at the bottom.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text is 60% of a band but never below 12 px; a 20 px band gives 12 px text.
            paint.setTextSize(Math.max(12, singleHeight * 0.6f));
            float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits on the band's bottom edge, so label i is drawn inside band i; for
            // i = 2 and 20 px bands it is at y = 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset clears colour, typeface and size, so each label starts from the same paint
            // state.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps y to a band by its share of the full height: y = 300 on a 540 px view gives 300 /
        // 540 * 27 = 15, the letter P. Values outside 0 to 26 are ignored below.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling the touch clears the highlight without calling the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Only a change of band reports; moving within one band or past the ends of the bar does
        // nothing.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            invalidate();
        }
        // Always true, so the view keeps receiving the rest of the gesture, including ACTION_UP.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
