/*
 * Adds phone brand, model and OS version strings to the shared request fields. Each is set-only,
 * stored as given, and stays null until its setter runs.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * NFC位置示意图请求参数（按手机品牌、型号、系统版本）
 */
@SuppressLint("ParcelCreator")
public class RequestBeanNfcImge extends RequestBeanBase {

    private String phoneBrand;
    private String phoneType;
    private String osVersion;

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
