/*
 * One bound card. It implements Serializable, so it can be written with Java serialization. Only
 * cardMoney has a setter, so the balance can change after loading while the number, type and
 * remark cannot.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;

/**
 * 会员绑定的一张夏都通卡（金额单位分）
 */
public class SZTCard implements Serializable {

    private String cardNo;
    private int cardType;
    private String cardMoney;
    private String remark;

    public String getCardNo() {
        return cardNo;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCardMoney() {
        return cardMoney;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public String getRemark() {
        return remark;
    }
}
