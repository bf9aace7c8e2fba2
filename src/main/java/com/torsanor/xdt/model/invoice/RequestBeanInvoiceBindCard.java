/*
 * Card check for invoicing. It carries the card number, a recharge date and the text the user
 * typed for the image code, all as strings stored unchanged by their setters.
 */
package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 发票卡号验证请求参数：卡号、最近充值日期、图形验证码
 */
@SuppressLint("ParcelCreator")
public class RequestBeanInvoiceBindCard extends RequestBeanBase {

    private String cardNo;
    private String chargeDate;
    private String verifyCode;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
