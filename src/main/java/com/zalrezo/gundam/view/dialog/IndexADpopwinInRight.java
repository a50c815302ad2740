package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.AdResultInfoItem;

/**
 * The floating ad at the right (浮层): a small ad image and a close button.
 */
public class IndexADpopwinInRight extends IndexADpopwin {

    public IndexADpopwinInRight(Context context, AdResultInfoItem item) {
        // The popup is only as wide as its layout.
        super(context, item, R.layout.pop_ad_right, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
