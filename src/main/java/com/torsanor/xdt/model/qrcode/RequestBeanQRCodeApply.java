/*
 * Shared by the apply call and its result query. Both need only openId and payType, set as strings
 * before sending.
 */
package com.torsanor.xdt.model.qrcode;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 乘车码开通及开通结果查询的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanQRCodeApply extends RequestBeanBase {

    private String openId;
    private String payType;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
