// Stand-in for the BestPay plugin (com.bestpay.plugin.Plugin), a billing service no registry
// serves. pay() opens the plugin's screen for a result; that screen answers unpaid ("取消支付",
// cancelled) unless a test has called setPaid(true), when it answers "支付成功".
package com.bestpay.plugin;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Hashtable;

public class Plugin {

    /** The request code the plugin's screen answers under. */
    public static final int REQUEST_CODE = 1000;
    static volatile boolean paid;

    /** For tests only: whether the next payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(Activity activity, Hashtable<String, String> params) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("params", new HashMap<>(params));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
