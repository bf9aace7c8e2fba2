/*
 * Collects everything a card-return request sends: the card's number, type, balance and status,
 * the phone's system name and version, the card's recent transactions and the refund bank account.
 * Each field has one plain setter that stores its argument unchanged. Any field the caller never
 * sets stays null.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

import java.util.List;

/**
 * 退卡请求参数：卡信息、手机系统信息、卡内最近交易记录和退款账户
 */
@SuppressLint("ParcelCreator")
public class ReturnCardReq extends RequestBeanBase {

    /**
     * system and systemVersion describe the phone that sends the request, not the card.
     */
    private String system;
    private String systemVersion;
    private String cardNo;
    private String cardType;
    private String cardMoney;
    private String cardStatus;
    private String id;
    /**
     * Holds CardTransactionRecord entries, each carrying a date, an amount, a type and a trade
     * tag.
     */
    private List<CardTransactionRecord> tradeList;
    private String accountName;
    private String accountNo;
    private String backBank;
    private String accountOpenBank;

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list also change what
     * this request carries.
     */
    public void setTradeList(List<CardTransactionRecord> tradeList) {
        this.tradeList = tradeList;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBackBank(String backBank) {
        this.backBank = backBank;
    }

    public void setAccountOpenBank(String accountOpenBank) {
        this.accountOpenBank = accountOpenBank;
    }
}
