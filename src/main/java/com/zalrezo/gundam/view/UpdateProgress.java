/*
 * A ProgressBar that takes the platform's horizontal style when no style is given and caps
 * progress at 100.
 */
package com.zalrezo.gundam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar of the update dialog (0-100).
 */
public class UpdateProgress extends ProgressBar {

    public UpdateProgress(Context context) {
        this(context, null);
    }

    public UpdateProgress(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public UpdateProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With max 100 a caller sets a percentage directly: setProgress(45) fills 45% of the bar.
        setMax(100);
    }
}
