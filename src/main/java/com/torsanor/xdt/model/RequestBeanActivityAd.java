/*
 * Adds one type value to the shared request fields. It has only a setter and stays null unless
 * set.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * 弹框广告请求参数：type为广告入口（业务类型）
 */
@SuppressLint("ParcelCreator")
public class RequestBeanActivityAd extends RequestBeanBase {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
