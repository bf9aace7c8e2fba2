/*
 * Request carrying only the device imei string, set through its single setter before the request
 * is sent.
 */
package com.torsanor.xdt.model.card.opencard;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 是否可以开卡（查未完成的开卡订单）的请求参数
 */
@SuppressLint("ParcelCreator")
public class CheckSkyOrder extends RequestBeanBase {

    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
