package com.prirorio.main.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads ticket images and icons with Glide. The placeholder shows while loading and stays when
 * the load fails.
 */
public class GlideImageLoader {

    public static void loadImageFromUrl(Context context, String url, int placeholderResId, ImageView imageView) {
        // fitCenter shows the whole image inside the view. centerCrop, below, fills the view and
        // may cut off edges.
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).fitCenter().into(imageView);
    }

    public static void loadImageFromUrlWithCrop(Context context, String url, int placeholderResId, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderResId).error(placeholderResId).centerCrop().into(imageView);
    }

    /**
     * Card thumbnails: cropped to fill the card's image frame.
     */
    public static void loadNewTicketImage(Context context, String url, int placeholderResId, ImageView imageView) {
        loadImageFromUrlWithCrop(context, url, placeholderResId, imageView);
    }

    public static void loadImageByResId(Context context, int resId, int placeholderResId, ImageView imageView) {
        // No scale transform is set, so Glide follows the ImageView's scale type.
        Glide.with(context).load(resId).placeholder(placeholderResId).error(placeholderResId).into(imageView);
    }
}
