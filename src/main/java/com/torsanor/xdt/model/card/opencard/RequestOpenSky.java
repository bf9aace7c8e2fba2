/*
 * Holds four String inputs of a request in a bean that extends RequestBeanBase; each getter and
 * setter stores and returns its value unchanged, and each field is null until set.
 */
package com.torsanor.xdt.model.card.opencard;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 开卡请求Bean
 */
@SuppressLint("ParcelCreator")
public class RequestOpenSky extends RequestBeanBase {

    private String imei;
    private String cardType;
    private String appSignature;
    private String phoneType;

    /**
     * This is static, so it belongs to the class and carries no per-request state; its value is 1.
     */
    public static final int RESPONSE_OK = 1;

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAppSignature() {
        return appSignature;
    }

    public void setAppSignature(String appSignature) {
        this.appSignature = appSignature;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
