/*
 * Request bean that extends RequestBeanBase and implements Parcelable. It carries six String
 * values and a list of String transaction entries, and each accessor stores or returns its field
 * unchanged.
 */
package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsanor.xdt.model.RequestBeanBase;

import java.util.List;

/**
 * 发票开具 Bean
 */
@SuppressLint("ParcelCreator")
public class RequestBeanOpenInvoice extends RequestBeanBase implements Parcelable {

    private String tranMoney;
    private String cardId;
    private String headId;
    private String invoiceCardMemberId;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show up in the request, and the getter hands out that same list; the field is null
     * until set.
     */
    private List<String> transactionList;//交易记录列表
    private String orderNo;
    private String invoiceId;

    /**
     * This is static, so it is shared by the class and is not part of any request's fields; its
     * value is 1.
     */
    public static final int RESPONSE_OK = 1;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public String getInvoiceCardMemberId() {
        return invoiceCardMemberId;
    }

    public void setInvoiceCardMemberId(String invoiceCardMemberId) {
        this.invoiceCardMemberId = invoiceCardMemberId;
    }

    public List<String> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(List<String> transactionList) {
        this.transactionList = transactionList;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getTranMoney() {
        return tranMoney;
    }

    public void setTranMoney(String tranMoney) {
        this.tranMoney = tranMoney;
    }


    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    /**
     * Returning 0 declares, under the Parcelable contract, that the content holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
