package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.model.AdResultInfoItem;

/**
 * The bottom popup ad (弹窗): the ad image and a close button.
 */
public class IndexADpopwinInBottom extends IndexADpopwin {

    public IndexADpopwinInBottom(Context context, AdResultInfoItem item) {
        // The popup is as wide as the screen.
        super(context, item, R.layout.pop_ad_bottom, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
