/*
 * Requests one invoice's details. ptInvoiceId is the only parameter and stays null until
 * setPtInvoiceId is called.
 */
package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 发票明细请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanInvoice extends RequestBeanBase {

    private String ptInvoiceId;

    public void setPtInvoiceId(String ptInvoiceId) {
        this.ptInvoiceId = ptInvoiceId;
    }
}
