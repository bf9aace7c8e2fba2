/*
 * Holds a student card's monthly-ticket data: the list of ticket records plus the state, start and
 * end dates, type, and odd-year and even-year values, all as strings. It is Serializable and
 * nested inside CardInfoBase, and toString prints every field.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;
import java.util.List;

/**
 * 学生卡信息实体类
 */
public class CardInfoStudent implements Serializable {
    /**
     * Kept at 1 so that serialized student data from before a field change still reads back, with
     * any new fields null.
     */
    private static final long serialVersionUID = 1L;
    //月票记录信息
    private List<cardMonthlyTicketInfo> monthRecord;
    //月票状态
    private String monthlyTicketState;
    //月票开始日期
    private String monthlyTicketStart;
    //月票有效期
    private String monthlyTicketEnd;
    //月票类型 1为成人月票 2为学生月票
    private String monthlyTicketType;
    //奇数年月票
    private String oddYear;
    //偶数年月票
    private String evenYear;

    public List<cardMonthlyTicketInfo> getMonthRecord() {
        return monthRecord;
    }

    public void setMonthRecord(List<cardMonthlyTicketInfo> monthRecord) {
        this.monthRecord = monthRecord;
    }

    /**
     * 是否办理月票
     *
     * @return 0未办理 1办理
     */
    public String getMonthlyTicketState() {
        return monthlyTicketState;
    }

    /**
     * The parameter name differs from the field it writes. The getter documents 0 and 1 as the
     * codes, and nothing here enforces them.
     */
    public void setMonthlyTicketState(String isMonthlyTicket) {
        this.monthlyTicketState = isMonthlyTicket;
    }

    /**
     * 获取月票有效起期
     *
     * @return 20160209
     */
    public String getMonthlyTicketStart() {
        return monthlyTicketStart;
    }

    public void setMonthlyTicketStart(String monthlyTicketStart) {
        this.monthlyTicketStart = monthlyTicketStart;
    }

    /**
     * 获取月票有效止期
     *
     * @return 20160209
     */
    public String getMonthlyTicketEnd() {
        return monthlyTicketEnd;
    }

    public void setMonthlyTicketEnd(String monthlyTicketEnd) {
        this.monthlyTicketEnd = monthlyTicketEnd;
    }

    /**
     * 获取月票类型
     *
     * @return 返回值为 成人月票或学生月票
     */
    public String getMonthlyTicketType() {
        return monthlyTicketType;
    }

    /**
     * Stored as given, with no mapping between numeric codes and type names.
     */
    public void setMonthlyTicketType(String monthlyTicketType) {
        this.monthlyTicketType = monthlyTicketType;
    }

    /**
     * 获取奇数年月票
     */
    public String getOddYear() {
        return oddYear;
    }

    public void setOddYear(String oddYear) {
        this.oddYear = oddYear;
    }

    /**
     * 获取偶数年月票
     */
    public String getEvenYear() {
        return evenYear;
    }

    public void setEvenYear(String evenYear) {
        this.evenYear = evenYear;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null', while a
        // null list prints bare.
        return "CardInfoStudent{" +
                "monthRecord=" + monthRecord +
                ", monthlyTicketState='" + monthlyTicketState + '\'' +
                ", monthlyTicketStart='" + monthlyTicketStart + '\'' +
                ", monthlyTicketEnd='" + monthlyTicketEnd + '\'' +
                ", monthlyTicketType='" + monthlyTicketType + '\'' +
                ", oddYear='" + oddYear + '\'' +
                ", evenYear='" + evenYear + '\'' +
                '}';
    }
}
