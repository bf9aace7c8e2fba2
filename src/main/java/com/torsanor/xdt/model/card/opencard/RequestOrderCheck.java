/*
 * Carries the device imei and phoneType strings for the order lookup. Both stay null until their
 * setters run.
 */
package com.torsanor.xdt.model.card.opencard;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 查询applet开卡订单的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestOrderCheck extends RequestBeanBase {

    private String imei;
    private String phoneType;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }
}
