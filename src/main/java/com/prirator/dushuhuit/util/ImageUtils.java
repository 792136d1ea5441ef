/*
 * Glide helpers for showing a remote image in an ImageView, either as is or cropped into a circle.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageUtils {

    public static void setImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads url cropped to a circle; defaultRes shows while loading and when url is empty or fails. */
    public static void setRoundImg(final Context context, String url, ImageView imageView, int defaultRes) {
        // Loading as a bitmap lets the custom target receive the decoded Bitmap, and centerCrop
        // fills the view before the circle is applied.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(defaultRes).error(defaultRes)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource replaces the plain bitmap with a circular
                        // drawable built from it, drawn in the view held by the target.
                        RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        round.setCircular(true);
                        view.setImageDrawable(round);
                    }
                });
    }
}
