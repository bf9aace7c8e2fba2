/*
 * Adds system and type strings to the shared request fields. Both are set-only and stay null until
 * set.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * 首页广告请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanAd extends RequestBeanBase {

    private String system;
    private String type;

    public void setSystem(String system) {
        this.system = system;
    }

    public void setType(String type) {
        this.type = type;
    }
}
