/*
 * Mutable holder for one transaction read from a card, with a getter and setter per field.
 * ReturnCardReq carries a list of these in its tradeList. All four values are plain strings, and
 * no setter checks a format, sign or type value.
 */
package com.torsanor.xdt.model.card;

/**
 * 卡内一条交易记录：日期 yyyy-MM-dd HH:mm:ss，金额（元），类型（" + " 充值，" - " 消费），交易标识
 */
public class CardTransactionRecord {

    private String date;
    private String money;
    /**
     * The name tpye is kept as it stands, and its accessors getTpye and setTpye follow it.
     */
    private String tpye;
    private String tradeTag;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTpye() {
        return tpye;
    }

    public void setTpye(String tpye) {
        this.tpye = tpye;
    }

    public String getTradeTag() {
        return tradeTag;
    }

    public void setTradeTag(String tradeTag) {
        this.tradeTag = tradeTag;
    }
}
