/*
 * Request bean whose eight string fields (iccid, operatorNo, userMobile, sztCardNo, cardType, and
 * the open brand, system and system version) are filled through setters, in addition to what
 * RequestBeanBase provides.
 */
package com.torsanor.xdt.model.card;

import com.torsanor.xdt.model.RequestBeanBase;

public class OpenSwpInfo extends RequestBeanBase {

    private String iccid;
    private String operatorNo;
    private String userMobile;
    private String sztCardNo;
    /**
     * Kept as a string here, whereas CardInfoBase holds cardType as an int, so converting between
     * them is left to the caller.
     */
    private String cardType;
    /**
     * The three open fields are independent strings; nothing checks them or fills them in from the
     * device.
     */
    private String openBrand;
    private String openSystem;
    private String openSystemVersion;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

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

    public String getOpenBrand() {
        return openBrand;
    }

    public void setOpenBrand(String openBrand) {
        this.openBrand = openBrand;
    }

    public String getOpenSystem() {
        return openSystem;
    }

    public void setOpenSystem(String openSystem) {
        this.openSystem = openSystem;
    }

    public String getOpenSystemVersion() {
        return openSystemVersion;
    }

    public void setOpenSystemVersion(String openSystemVersion) {
        this.openSystemVersion = openSystemVersion;
    }

}
