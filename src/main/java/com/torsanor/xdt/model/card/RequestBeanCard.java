/*
 * Carries the parameters for two different requests, so each caller sets only the fields its
 * request uses and leaves the others null. Money is a string like every other field, and nothing
 * here checks its format.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 卡相关请求参数：余额转移下单、查询商户名
 */
@SuppressLint("ParcelCreator")
public class RequestBeanCard extends RequestBeanBase {

    /**
     * The card number here is named sztCardNo, not cardNo as in the other card requests, so the
     * same value goes under a different parameter name.
     */
    private String sztCardNo;
    private String cardType;
    private String orderType;
    private String orderMoney;
    private String entid;

    public void setSztCardNo(String sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }
}
