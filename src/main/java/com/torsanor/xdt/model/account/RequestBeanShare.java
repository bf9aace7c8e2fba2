/*
 * Adds an openId string to the shared request fields. It is set-only and stays null until set.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 邀请分享的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanShare extends RequestBeanBase {

    private String openId;

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
