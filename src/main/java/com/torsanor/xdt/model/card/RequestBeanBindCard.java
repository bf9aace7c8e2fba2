/*
 * Write-only parameter holder for binding, renaming or unbinding a card. Callers fill only the
 * fields their action needs, and the rest stay null. Every value is a string, including cardMoney,
 * so an amount must already be written in fen before it is set. The invoice package subclasses it
 * without adding anything.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 绑定、备注、解绑夏都通卡的请求参数（金额单位为分）
 */
@SuppressLint("ParcelCreator")
public class RequestBeanBindCard extends RequestBeanBase {

    private String cardNo;
    private String cardMoney;
    private String cardCode;
    private String cardType;
    private String cardStatus;
    private String remark;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
