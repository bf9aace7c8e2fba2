package com.torsanor.xdt.model.order;

/**
 * 账户充值订单详情
 */
public class RechargeAccountOrderDetails {
}
