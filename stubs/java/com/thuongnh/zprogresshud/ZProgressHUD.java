// Stand-in for the progress-HUD library: a small dialog with a spinner and a message; the
// success/failure dismissals show their message without the spinner for a moment, then close.
package com.thuongnh.zprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZProgressHUD extends Dialog {
    private static final long RESULT_SHOWN_MS = 1000;
    private final ProgressBar spinner;
    private final TextView message;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public ZProgressHUD(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        spinner = new ProgressBar(context);
        box.addView(spinner);
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setVisibility(View.GONE);
        box.addView(message);
        setContentView(box);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setMessage(String text) {
        message.setText(text);
        message.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        message.removeCallbacks(close);
        spinner.setVisibility(View.VISIBLE);
        super.show();
    }

    public void dismissWithSuccess(String text) {
        dismissAfterResult(text);
    }

    public void dismissWithFailure(String text) {
        dismissAfterResult(text);
    }

    public void dismissWithFailure() {
        dismissAfterResult(null);
    }

    private void dismissAfterResult(String text) {
        if (!isShowing()) {
            if (text == null) {
                return;
            }
            super.show();
        }
        spinner.setVisibility(View.GONE);
        setMessage(text);
        message.postDelayed(close, RESULT_SHOWN_MS);
    }
}
