/*
 * Request bean whose six strings (cardNo, activeType, rechargeSystem, rechargeSystemVersion,
 * sysBrand and cardType) are set and read back through plain getters and setters; it adds nothing
 * else to RequestBeanBase.
 */
package com.torsanor.xdt.model.card;

import android.annotation.SuppressLint;

import com.torsanor.xdt.model.RequestBeanBase;

/**
 * The annotation only turns off Android lint's ParcelCreator check for this class; it changes
 * nothing at run time.
 */
@SuppressLint("ParcelCreator")
public class RequestBeanGetSWPOrder extends RequestBeanBase {
    private String cardNo;
    private String activeType;
    private String rechargeSystem;
    private String rechargeSystemVersion;
    private String sysBrand;
    /**
     * A string, as in OpenSwpInfo, so the value can be copied between the two beans without
     * conversion.
     */
    private String cardType;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public String getRechargeSystem() {
        return rechargeSystem;
    }

    public void setRechargeSystem(String rechargeSystem) {
        this.rechargeSystem = rechargeSystem;
    }

    public String getRechargeSystemVersion() {
        return rechargeSystemVersion;
    }

    public void setRechargeSystemVersion(String rechargeSystemVersion) {
        this.rechargeSystemVersion = rechargeSystemVersion;
    }

    public String getSysBrand() {
        return sysBrand;
    }

    public void setSysBrand(String sysBrand) {
        this.sysBrand = sysBrand;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
