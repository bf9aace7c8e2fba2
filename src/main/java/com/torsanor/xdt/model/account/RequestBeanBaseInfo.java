/*
 * Adds a channelType string to the shared request fields. It is set-only and stays null until set.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 充值通道设置的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanBaseInfo extends RequestBeanBase {

    private String channelType;

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
