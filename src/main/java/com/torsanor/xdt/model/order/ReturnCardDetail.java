/*
 * Read-only view of a card-return order: order number and time, card number and balance, refund
 * account and audit status. auditStatus is a string code, so it is compared against values such as
 * "1" as text rather than parsed.
 */
package com.torsanor.xdt.model.order;

/**
 * 退卡订单详情：auditStatus "1"-"8" 为审核进度
 */
public class ReturnCardDetail {

    private String orderNo;
    private String orderTime;
    private String cardNo;
    private String cardMoney;
    private String accountName;
    private String accountNo;
    private String auditStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }
}
