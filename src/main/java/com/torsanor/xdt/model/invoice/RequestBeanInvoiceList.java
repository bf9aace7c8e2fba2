package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 发票列表请求参数（分页参数在基类）
 */
@SuppressLint("ParcelCreator")
public class RequestBeanInvoiceList extends RequestBeanBase {
}
