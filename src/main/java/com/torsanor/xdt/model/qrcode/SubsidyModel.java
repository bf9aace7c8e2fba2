/*
 * Read-only subsidy entry. amt is a string in fen, so callers parse it before any arithmetic.
 */
package com.torsanor.xdt.model.qrcode;

/**
 * 补贴账户的一条流水：时间、金额（分）、说明
 */
public class SubsidyModel {
    private String createDate;
    private String amt;
    private String rmk;

    public String getCreateDate() {
        return createDate;
    }

    public String getAmt() {
        return amt;
    }

    public String getRmk() {
        return rmk;
    }
}
