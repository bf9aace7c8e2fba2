/*
 * One request type serves several list queries, so each caller fills only the filters its list
 * uses and the others stay null. Examples are the begin and end dates for trip records,
 * orderSource or orderStatus for back-payments, and emojiCode for emojis. The date bounds are
 * plain strings.
 */
package com.torsanor.xdt.model.qrcode;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 乘车记录、补缴、补贴、表情列表的请求参数（分页参数在基类）
 */
@SuppressLint("ParcelCreator")
public class RequestBeanQRTradeList extends RequestBeanBase {

    private String openId;
    private String beginDate;
    private String endDate;
    private String orderSource;
    private String orderStatus;
    private String emojiCode;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setEmojiCode(String emojiCode) {
        this.emojiCode = emojiCode;
    }
}
