/*
 * Serializable record of one appeal entry; the setters store values as given, the getters return
 * them, and no logic links one field to another.
 */
package com.torsanor.xdt.model.invoice;

import java.io.Serializable;

public class InvoiceAppeal implements Serializable {

    private String sztcardNo;
    /**
     * Both are primitive ints, so an unset value reads as 0 rather than null, and a record built
     * without calling setAuditType or setAuditStatus reports 0 for both.
     */
    private int auditType;
    private int auditStatus;
    private String createTime;
    /**
     * The accessors keep the same spelling, getUpdateTiime and setUpdateTiime, so renaming the
     * field means renaming both accessors with it.
     */
    private String updateTiime;
    private String cardType;

    public String getSztcardNo() {
        return sztcardNo;
    }

    public void setSztcardNo(String sztcardNo) {
        this.sztcardNo = sztcardNo;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTiime() {
        return updateTiime;
    }

    public void setUpdateTiime(String updateTiime) {
        this.updateTiime = updateTiime;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
