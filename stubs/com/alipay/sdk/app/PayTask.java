// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), a billing service no registry serves.
// It answers unpaid: every pay() comes back as cancelled (resultStatus 6001) unless a test has called
// setPaid(true), when it answers paid (9000) with the order string as the result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The result text, "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
