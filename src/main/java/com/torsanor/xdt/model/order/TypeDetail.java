/*
 * Availability of one payment type: an int status plus a string day count. Both are read-only.
 */
package com.torsanor.xdt.model.order;

/**
 * 支付方式的状态：status 1 可用；activeIntervalDays 为重新激活前的天数
 */
public class TypeDetail {

    private int status;
    private String activeIntervalDays;

    public int getStatus() {
        return status;
    }

    public String getActiveIntervalDays() {
        return activeIntervalDays;
    }
}
