/*
 * Describes one recharge option in fen, read through getters. isUseCoupon is a string flag, not a
 * boolean, so it is compared as text.
 */
package com.torsanor.xdt.model.order;

/**
 * 充值面额：充值金额、支付金额、赠送金额（单位分），是否可用券及券id
 */
public class RechargeBillTagModel {

    private long rechargeMoney;
    private long payMoney;
    private long giftAmount;
    private String isUseCoupon;
    private String couponId;

    /**
     * 内置面额：按面值支付，没有赠送和券
     */
    public RechargeBillTagModel(long rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
        // The pay amount equals the face amount. For example, 5000 in gives rechargeMoney 5000 and
        // payMoney 5000, while giftAmount keeps its default 0 and isUseCoupon and couponId stay
        // null.
        this.payMoney = rechargeMoney;
    }

    public long getRechargeMoney() {
        return rechargeMoney;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public long getGiftAmount() {
        return giftAmount;
    }

    public String getIsUseCoupon() {
        return isUseCoupon;
    }

    public String getCouponId() {
        return couponId;
    }
}
