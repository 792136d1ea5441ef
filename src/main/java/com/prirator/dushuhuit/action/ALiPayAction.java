/*
 * Runs one Alipay payment for an order string and turns its outcome into one of three callbacks.
 * payV2 starts a new thread, hands the string to PayTask and posts the returned result map to a
 * Handler on the main looper, which reads resultStatus and calls the matching abstract method a
 * subclass implements.
 */
package com.prirator.dushuhuit.action;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays a server-signed Alipay order string off the main thread and reports on the main thread:
 * resultStatus "9000" (paid) calls onSuccess, "6001" (cancelled by the user) onEnd, any other onFail.
 */
public abstract class ALiPayAction {
    private final Activity activity;
    /**
     * Bound to the main looper, so subclasses may touch views inside onSuccess, onEnd and onFail.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            String status = ((Map<String, String>) msg.obj).get("resultStatus");
            if ("9000".equals(status)) {
                onSuccess();
            } else if ("6001".equals(status)) {
                onEnd();
            } else {
                onFail();
            }
        }
    };

    /** notifyUrl and orderId are already part of the signed order string that payV2 gets. */
    public ALiPayAction(Activity activity, String notifyUrl, String orderId) {
        this.activity = activity;
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    protected abstract void onFail();

    public void payV2(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until a result comes back, so it stays off the main thread;
                // each payV2 call starts its own thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.obtainMessage(0, result).sendToTarget();
            }
        }).start();
    }
}
