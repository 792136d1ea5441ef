/*
 * Builds and shows a simple AlertDialog. The constructors fill in the title, message and button
 * texts, and showDialog builds the dialog from them and calls the listener's onOK only when OK is
 * tapped.
 */
package com.prirator.dushuhuit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/** Confirm dialog: an optional title, a message, an optional cancel button and an OK button. */
public class KKDialog {
    private final Context context;
    private final String title;
    private final String message;
    private final String cancelText;
    private final String okText;

    /** onlyOk true shows just the OK button. */
    public KKDialog(Context context, String message, boolean onlyOk) {
        this(context, message, onlyOk, null);
    }

    public KKDialog(Context context, String message, boolean onlyOk, String title) {
        // onlyOk passes a null cancel text, which removes the cancel button. This constructor puts
        // the title last, while the five-argument one takes it second.
        this(context, title, message, onlyOk ? null : "取消", "确定");
    }

    /** An empty title or cancelText leaves that part out. */
    public KKDialog(Context context, String title, String message, String cancelText, String okText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.okText = okText;
    }

    /** listener may be null; its onOK runs when OK is tapped. */
    public void showDialog(final OkListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(TextUtils.isEmpty(okText) ? "确定" : okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onOK();
                        }
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            // The cancel button has no listener; tapping it just closes the dialog.
            builder.setNegativeButton(cancelText, null);
        }
        builder.show();
    }

    /**
     * Called only for the OK button.
     */
    public interface OkListener {
        void onOK();
    }
}
