/*
 * Read-only holder for one card recharge entry; amount and time stay strings, so callers must
 * parse them before doing arithmetic or date comparisons.
 */
package com.torsanor.xdt.model.card;

/**
 * 卡的一条充值记录（金额单位分，时间 yyyy-MM-dd HH:mm:ss）
 */
public class CardRechargeRecord {

    private String orderMoney;
    private String orderTime;

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
