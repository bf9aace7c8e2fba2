/*
 * The single parameter cardNo is set through its setter and stays null when the caller never sets
 * it.
 */
package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 未开票交易查询请求参数：卡号可空
 */
@SuppressLint("ParcelCreator")
public class RequestBeanUnOpenInvoice extends RequestBeanBase {

    private String cardNo;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
