/*
 * Base popup for home-page ads: a subclass supplies the layout and width, and this class loads the
 * ad image into pop_ad_img and wires pop_ad_close, so every layout passed in must contain both
 * ids. Tapping the image closes the popup and opens the ad's target page; tapping close first
 * reports the close to ADManager and then dismisses. The item is kept so callers can ask which ad
 * a popup shows.
 */
package com.zalrezo.gundam.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zalrezo.gundam.R;
import com.zalrezo.gundam.manager.ADManager;
import com.zalrezo.gundam.model.AdResultInfoItem;
import com.zalrezo.gundam.tools.glide.GlideManager;

/**
 * A home page ad popup: the ad image (a click opens the ad) and a close button. The layout and
 * the width are the subclass's.
 */
public class IndexADpopwin extends PopupWindow {

    private final AdResultInfoItem mItem;

    protected IndexADpopwin(final Context context, final AdResultInfoItem item, int layoutId, int width) {
        // Height always wraps content; only the width varies by subclass, full width for the
        // bottom ad and wrap content for the right one.
        super(LayoutInflater.from(context).inflate(layoutId, null), width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mItem = item;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the ad, leaving the image and the close control as the ways
        // to close it.
        setOutsideTouchable(false);
        View root = getContentView();
        ImageView img = (ImageView) root.findViewById(R.id.pop_ad_img);
        GlideManager.glide(context, img, item.getAdImg(), R.drawable.game_image_default_9);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ADManager.toAdPage(context, item);
            }
        });
        root.findViewById(R.id.pop_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path reports a close to ADManager; tapping the image dismisses without
                // it.
                ADManager.getInstance().closeAd(item);
                dismiss();
            }
        });
    }

    public AdResultInfoItem getItem() {
        return mItem;
    }
}
