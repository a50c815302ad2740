/*
 * Sets up the shared Universal Image Loader once, with three loader threads, one cached size per
 * image in memory, and default display options that have no placeholder. getDisplayImageOptions
 * builds the per-view options: memory and disk caching, EXIF orientation, RGB_565 decoding and an
 * optional placeholder.
 */
package com.zalrezo.gundam.manager;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader set-up: the loader's configuration (made once) and display options that
 * show a placeholder while loading, on an empty URI and on failure.
 */
public class ImageLoaderManager {

    /**
     * Sets up ImageLoader once.
     */
    public static void init(Context context) {
        // The isInited guard turns later calls into no-ops, so the configuration from the first
        // call is the one that stays.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(getDisplayImageOptions(0))
                    .build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * A placeholderRes of 0 means no placeholder. Any other resource id is shown while loading,
     * for an empty URI and on failure.
     */
    public static DisplayImageOptions getDisplayImageOptions(int placeholderRes) {
        // RGB_565 uses two bytes per pixel and has no alpha channel, so it halves bitmap memory
        // compared with ARGB_8888.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (placeholderRes != 0) {
            builder.showImageOnLoading(placeholderRes)
                    .showImageForEmptyUri(placeholderRes)
                    .showImageOnFail(placeholderRes);
        }
        return builder.build();
    }
}
