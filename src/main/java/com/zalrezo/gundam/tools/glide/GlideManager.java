package com.zalrezo.gundam.tools.glide;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrezo.gundam.manager.ImageLoaderManager;

/**
 * Loads an image (a URL, or a drawable resource) into an ImageView with a placeholder, through
 * Universal Image Loader.
 */
public class GlideManager {

    public static void glide(Context context, ImageView imageView, String url, int placeholderRes) {
        // A null view is skipped without loading anything.
        if (imageView == null) {
            return;
        }
        ImageLoaderManager.init(context);
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageLoaderManager.getDisplayImageOptions(placeholderRes));
    }

    public static void glide(Context context, ImageView imageView, int drawableRes, int placeholderRes) {
        glide(context, imageView, "drawable://" + drawableRes, placeholderRes);
    }
}
