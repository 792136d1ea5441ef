/*
 * Keeps one static Toast: the first message creates it, later messages reuse it with new text and
 * duration, and destory drops it so the next message builds a fresh one.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局单例 Toast：新消息替换正在显示的消息
 */
public class ToastUtil {

    private static Toast mToast;

    public static void makeText(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void makeTextLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        if (mToast == null) {
            // The application Context keeps the static Toast from holding an activity.
            mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public static void destory() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
