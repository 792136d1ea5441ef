/*
 * Builds a centred, light-gray (216,216,216) TextView that fills a RecyclerView row's width at a
 * fixed height, showing the given title.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class FooterViewUtils {
    public static View createFooterView(Context context, int parentWidth, String title) {
        // Built from the application context, so the view holds no reference to the calling
        // Activity.
        TextView textView = new TextView(context.getApplicationContext());
        // The 100 is in pixels, not dp, so the row's physical height varies with screen density.
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 100));
        textView.setText(title);
        // The single-argument setTextSize takes sp, so this is 13sp.
        textView.setTextSize(13);
        textView.setTextColor(Color.rgb(216, 216, 216));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
