/*
 * Loads an image into an ImageView through Glide, choosing the load overload by the path's type,
 * and serves as the image loader for the banner.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/** Loads an image url (String) or a drawable id (Integer) into an ImageView with Glide; also the banner's loader. */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null or String path goes through the String overload, and the cast is what picks that
        // overload for null; any other type, such as an Integer drawable id, uses the overload for
        // Object.
        if (path == null || path instanceof String) {
            Glide.with(context).load((String) path).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
