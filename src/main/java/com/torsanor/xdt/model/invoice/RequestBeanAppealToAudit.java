/*
 * Request bean for an appeal; it extends RequestBeanBase and implements Parcelable. The caller
 * sets six String fields, which are read back unchanged through their accessors and stay null
 * until set.
 */
package com.torsanor.xdt.model.invoice;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * 发票申诉 Bean
 */
@SuppressLint("ParcelCreator")
public class RequestBeanAppealToAudit extends RequestBeanBase implements Parcelable {

    /**
     * The capital C gives accessors named getSztCardNo and setSztCardNo, unlike getSztcardNo in
     * InvoiceAppeal. Also, auditType is a String here but an int in InvoiceAppeal, so moving a
     * value between the two needs an explicit conversion.
     */
    private String sztCardNo;
    private String cardType;
    private String auditType;
    private String frontPic;
    private String backPic;
    private String lastRechargeTradeDate;

    public String getSztCardNo() {
        return sztCardNo;
    }

    public void setSztCardNo(String sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getFrontPic() {
        return frontPic;
    }

    public void setFrontPic(String frontPic) {
        this.frontPic = frontPic;
    }

    public String getBackPic() {
        return backPic;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public String getLastRechargeTradeDate() {
        return lastRechargeTradeDate;
    }

    public void setLastRechargeTradeDate(String lastRechargeTradeDate) {
        this.lastRechargeTradeDate = lastRechargeTradeDate;
    }


    /**
     * Returning 0 tells the Parcelable contract that the parcel holds no special objects such as
     * file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
