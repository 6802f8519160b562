// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not served here: billing, which is not rebuilt.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every order unpaid (resultStatus 4000 with a memo). Only a test's own call to
 * {@link #answerNextPaid()} makes the next payV2 answer paid (9000).
 */
public class PayTask {

    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call, and only that one, answers paid. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = nextPaid;
        nextPaid = false;
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "" : "支付宝不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
