/*
 * Adds the id of the entry to delete. It is set-only, stored as given, and null until set.
 */
package com.torsanor.xdt.model.account;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 删除消息（反馈）的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanDelReply extends RequestBeanBase {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
