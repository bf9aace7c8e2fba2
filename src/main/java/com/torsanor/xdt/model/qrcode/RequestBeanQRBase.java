/*
 * One parameter holder shared by several ride-code calls, so each caller sets only the fields its
 * call needs and the rest stay null. orderNo names a single order, while orderNoList lets one
 * request name many.
 */
package com.torsanor.xdt.model.qrcode;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

import java.util.List;

/**
 * 乘车码接口共用的请求参数
 */
@SuppressLint("ParcelCreator")
public class RequestBeanQRBase extends RequestBeanBase {

    private String openId;
    private String mobileNo;
    private String payType;
    private String applyNo;
    private String backNo;
    private String flowno;
    private String orderNo;
    private List<String> orderNoList;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setBackNo(String backNo) {
        this.backNo = backNo;
    }

    public void setFlowno(String flowno) {
        this.flowno = flowno;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Keeps the caller's list itself, not a copy, so changing that list afterwards also changes
     * what this request carries.
     */
    public void setOrderNoList(List<String> orderNoList) {
        this.orderNoList = orderNoList;
    }
}
