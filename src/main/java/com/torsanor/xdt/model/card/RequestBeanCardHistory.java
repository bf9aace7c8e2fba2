/*
 * Two-field query: cardNo selects the card and date holds the year. Both are set through plain
 * setters with no validation.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 卡充值记录请求参数：date为年份
 */
@SuppressLint("ParcelCreator")
public class RequestBeanCardHistory extends RequestBeanBase {

    private String cardNo;
    private String date;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
