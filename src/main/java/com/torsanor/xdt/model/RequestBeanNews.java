/*
 * Adds a channelId string to the shared request fields. It is set-only and null until set.
 */
package com.torsanor.xdt.model;

import android.annotation.SuppressLint;

/**
 * 资讯列表请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanNews extends RequestBeanBase {

    private String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
