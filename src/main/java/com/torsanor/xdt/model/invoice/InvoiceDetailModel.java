/*
 * Serializable holder of five String values whose getters and setters store and return them
 * unchanged.
 */
package com.torsanor.xdt.model.invoice;

import java.io.Serializable;

/**
 * 查询附加的model
 */

public class InvoiceDetailModel implements Serializable {
    /**
     * All five fields are public, so code may set them directly or through the setters. Both paths
     * write the same field, and any field that neither path sets stays null.
     */
    public String tjcardno;
    public String tjdate;
    public String tjtime;
    public String tjamt;
    public String tradeTime;

    public String getTjcardno() {
        return tjcardno;
    }

    public void setTjcardno(String tjcardno) {
        this.tjcardno = tjcardno;
    }

    public String getTjdate() {
        return tjdate;
    }

    public void setTjdate(String tjdate) {
        this.tjdate = tjdate;
    }

    public String getTjtime() {
        return tjtime;
    }

    public void setTjtime(String tjtime) {
        this.tjtime = tjtime;
    }

    public String getTjamt() {
        return tjamt;
    }

    public void setTjamt(String tjamt) {
        this.tjamt = tjamt;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
