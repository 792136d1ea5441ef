// Stand-in for the Alipay SDK's PayTask: no pay service exists here, so every payment answers
// resultStatus "6001" (user cancelled); only a test's own call to setNextResultForTest may make the
// next payment answer another status (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call (one only) answers status. */
    static synchronized void setNextResultForTest(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : "6001";
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
