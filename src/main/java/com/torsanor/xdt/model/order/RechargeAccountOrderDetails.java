/*
 * Read-only details of one account top-up order. orderMoney is a long in fen, so 1000 means 10.00
 * yuan after dividing by 100. thirdparty holds the payment channel as an int code.
 */
package com.torsanor.xdt.model.order;

/**
 * 账户充值订单详情
 */
public class RechargeAccountOrderDetails {

    private String orderNo;
    private String orderTime;
    /**当前状态名称*/
    private String orderStatusName;
    /**充值金额（分）*/
    private long orderMoney;
    /**第三方支付方式，和支付通道表第三方支付方式一样*/
    private int thirdparty;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public long getOrderMoney() {
        return orderMoney;
    }

    public int getThirdparty() {
        return thirdparty;
    }
}
