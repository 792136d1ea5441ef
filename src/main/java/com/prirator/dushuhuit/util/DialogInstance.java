/*
 * Shows one shared confirmation dialog built from item_basedialog. getInstance lazily creates the
 * single DialogInstance. showdialog reuses or replaces the static Dialog, inflates fresh content,
 * and fills in the title and message. OK dismisses and then calls the listener, while Cancel only
 * dismisses. Passing button as true gives a one-button form.
 */
package com.prirator.dushuhuit.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirator.dushuhuit.R;

/**
 * One shared instance with one shared Dialog for the latest calling context; the views are
 * rebound on every showdialog call.
 */
public class DialogInstance {
    private static Dialog dialog;
    public static DialogInstance dialogInstance;
    private EditText et_content;
    private static TextView tvMsg;
    private Context context;
    private static TextView tvCancle;
    private static TextView tvOK;
    private static View view_line;
    private static TextView tvTitle;

    public static DialogInstance getInstance()
    {
        if (dialogInstance == null) {
            dialogInstance = new DialogInstance();
        }
        return dialogInstance;
    }

    public void showdialog(Context context,String msg ,boolean button,String title, OkDialogListener okDialogListener) {
        // The Dialog is made again when another context calls, so it never shows on a finished
        // Activity's window.
        if (dialog == null || this.context != context) {
            // The field update that follows keeps the context comparison true for later calls from
            // the same context, so the Dialog is reused.
            dialog = new Dialog(context);
            this.context = context;
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.item_basedialog, null);
        dialog.setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        view_line = view.findViewById(R.id.view_line);
        tvTitle.setText(title);

        tvMsg = (TextView) view.findViewById(R.id.tvMeg);
        tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvOK = (TextView) view.findViewById(R.id.tvOK);
        // In one-button mode, Cancel and the divider are hidden and OK gets a different
        // background. With false, the layout's default two buttons stay.
        if(button){
            tvCancle.setVisibility(View.GONE);
            tvOK.setBackgroundResource(R.drawable.shape_app_bottom_10);
            view_line.setVisibility(View.GONE);
        }
        // A null or empty msg leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        tvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that calls showdialog again
                // finds the dialog not showing, so the new one is shown.
                dialog.dismiss();
                okDialogListener.onOK();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // If the dialog is already open, its content has just been replaced, so show is skipped
        // and the open dialog displays the new content.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
    /**
     * Only OK reports back; Cancel has no callback.
     */
    public interface OkDialogListener {
        void onOK();
    }
}
