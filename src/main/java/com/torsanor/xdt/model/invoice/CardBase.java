/*
 * Holds a single card number, which can be read here but has no setter.
 */
package com.torsanor.xdt.model.invoice;

/**
 * 开票用的卡
 */
public class CardBase {

    private String sztCardNo;

    public String getSztCardNo() {
        return sztCardNo;
    }
}
