/*
 * Builds a bottom-sheet-style dialog out of plain views. builder() creates the dialog and its
 * white vertical container, addSelectItem appends option rows, and show() appends the grey cancel
 * row, shows the dialog and stretches its window along the bottom. builder() has to run before any
 * other call, since the dialog and container only exist after it. Options added after show() would
 * land below the cancel row.
 */
package com.prirator.dushuhuit.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list of options shown at the bottom of the screen, with a cancel row last. */
public class SelectDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public SelectDialog(Context context) {
        this.context = context;
    }

    public SelectDialog builder() {
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(items);
        return this;
    }

    public SelectDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public SelectDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** listener gets the 0-based index of the option. */
    public SelectDialog addSelectItem(String text, SelectItemColor color, final OnSelectItemClickListener listener) {
        // The child count before this row is added becomes the option's index, so options are
        // numbered 0, 1, 2 in the order they were added.
        final int which = items.getChildCount();
        addRow(text, color.color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option closes the dialog before the listener runs; with a null listener
                // the click only closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        return this;
    }

    public void show() {
        addRow("取消", Color.GRAY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView addRow(String text, int color) {
        TextView row = new TextView(context);
        // Padding is 14 dp converted to pixels; on an xhdpi screen with density 2 that is 28 px on
        // each side.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setTextColor(color);
        row.setText(text);
        items.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    public enum SelectItemColor {
        Black(Color.BLACK);

        /**
         * Colour value given to the row's text; Black is the only choice.
         */
        final int color;

        SelectItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSelectItemClickListener {
        void onClick(int which);
    }
}
