/*
 * Read-only voucher record: id, name, description, face amount and end date as strings, plus two
 * int flags. couponState and expireFlag are separate fields, so a voucher can be both used and
 * expired, and code deciding whether it is usable has to check each one.
 */
package com.torsanor.xdt.model.order;

/**
 * 一张代金券：金额单位分；couponState 1 已使用，expireFlag 1 已过期
 */
public class MyVoichersInfo {

    private String mcId;
    private String couponName;
    private String couponDesc;
    private String couponIssueAmt;
    private String couponEndDate;
    private int couponState;
    private int expireFlag;

    public String getMcId() {
        return mcId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public String getCouponIssueAmt() {
        return couponIssueAmt;
    }

    public String getCouponEndDate() {
        return couponEndDate;
    }

    public int getCouponState() {
        return couponState;
    }

    public int getExpireFlag() {
        return expireFlag;
    }
}
