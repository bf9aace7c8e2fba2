// Stand-in for the BestPay plugin's pay screen (see Plugin): it gives its answer at once, in the
// "result" extra, and closes.
package com.bestpay.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("result", Plugin.paid ? "支付成功" : "取消支付");
        setResult(Plugin.paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
