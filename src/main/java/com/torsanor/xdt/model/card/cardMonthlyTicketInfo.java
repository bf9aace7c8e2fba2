/*
 * Immutable pair filled by its constructor: a month and the ticket count for that month, both kept
 * as unparsed strings.
 */
package com.torsanor.xdt.model.card;

/**
 * 学生卡某月的月票次数
 */
public class cardMonthlyTicketInfo {

    private String month;
    private String count;

    public cardMonthlyTicketInfo(String month, String count) {
        this.month = month;
        this.count = count;
    }

    public String getMonth() {
        return month;
    }

    public String getCount() {
        return count;
    }
}
