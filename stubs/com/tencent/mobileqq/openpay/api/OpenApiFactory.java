// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay.api.OpenApiFactory), a billing
// service no registry serves. It answers unpaid: this host has no mobile QQ, so the app is told it
// is not installed, unless a test has called setPaid(true); then the wallet takes each request
// whose fields check out and the payment goes through.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class OpenApiFactory {

    private static volatile boolean paid;

    /** For tests only: whether a wallet is there and payments succeed. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                return paid;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return paid && "pay".equals(api);
            }

            @Override
            public boolean execApi(PayApi api) {
                return paid && api.checkParams();
            }
        };
    }
}
