/*
 * Serializable record of one transaction together with a selection flag; each field is read and
 * written only through its matching getter and setter, and no value is derived from another.
 */
package com.torsanor.xdt.model.invoice;

import java.io.Serializable;

public class InvoiceData implements Serializable {

    private String txnTxntimes; //交易时间
    private String txnType; //交易类型
    /**
     * This is a primitive long, so it defaults to 0 and can never be null, unlike the String
     * fields around it.
     */
    private long txnAmt;  //交易金额
    private String unitedkey; //加密卡ID
    /**
     * The field is not transient, so serializing the record also carries whether it is selected;
     * it defaults to false.
     */
    private boolean select; //是否选中

    private String productName;//产品名

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUnitedkey() {
        return unitedkey;
    }

    public void setUnitedkey(String unitedkey) {
        this.unitedkey = unitedkey;
    }

    public long getTxnAmt() {
        return txnAmt;
    }

    public void setTxnAmt(long txnAmt) {
        this.txnAmt = txnAmt;
    }

    public String getTxnTxntimes() {
        return txnTxntimes;
    }

    public void setTxnTxntimes(String txnTxntimes) {
        this.txnTxntimes = txnTxntimes;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
