/*
 * Read-only holder for one coupon category. redirectType is an int that is 0 until written, which
 * is neither of the two documented values, so callers need a fallback for it.
 */
package com.torsanor.xdt.model.account;

/**
 * 卡包里的一类券：redirectType 1 打开券列表，2 打开 redirectUrl
 */
public class CardBag {

    private String code;
    private String couponTypeName;
    private String couponNum;
    private int redirectType;
    private String redirectUrl;

    public String getCode() {
        return code;
    }

    public String getCouponTypeName() {
        return couponTypeName;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
