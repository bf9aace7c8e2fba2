/*
 * Base card model holding identifiers, status, balance and the trade history, with CardInfoAdvance
 * and CardInfoStudent nested for extended and student data. CardInfoRecharge extends it, so any
 * field added here also appears in recharge objects. Everything is plain state with getters and
 * setters; only toString adds logic.
 */
package com.torsanor.xdt.model.card;

import java.io.Serializable;
import java.util.List;

public class CardInfoBase implements Serializable {
    /**
     * Subclasses declare their own serialVersionUID; changing this one makes instances serialized
     * earlier fail to read back.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 卡类型,值为1,2,3,4
     * 3: 年卡
     */
    private int cardType;

    /**
     * 卡状态 0  未激活卡
     * 1  正常卡
     * 2  黑名单卡
     * 3  挂失卡
     * 4  注销卡
     * 5  默认卡
     */
    private int cardStatus;
    private String cardNo;              //卡号
    private String overMoney;           //余额

    private String cardCode;            //物理卡号
    private String iccid;

    //所有交易记录
    private List<CardTransactionRecord> tradeRecord;

    private String cardStationStatus;

    private CardInfoAdvance cardInfoAdvance;

    /**
     * cpu卡类型
     */
    private int cardTypeName;

    /**
     * cpu卡的厂商类型
     */
    private int cardCompanyType;

    /**
     * 学生卡信息
     */
    private CardInfoStudent cardInfoStudent;

    public CardInfoBase() {
        super();
    }

    public CardInfoStudent getCardInfoStudent() {
        return cardInfoStudent;
    }

    public void setCardInfoStudent(CardInfoStudent cardInfoStudent) {
        this.cardInfoStudent = cardInfoStudent;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOverMoney() {
        return overMoney;
    }

    public void setOverMoney(String overMoney) {
        this.overMoney = overMoney;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public List<CardTransactionRecord> getTradeRecord() {
        return tradeRecord;
    }

    public void setTradeRecord(List<CardTransactionRecord> tradeRecord) {
        this.tradeRecord = tradeRecord;
    }

    public String getCardStationStatus() {
        return cardStationStatus;
    }

    public void setCardStationStatus(String cardStationStatus) {
        this.cardStationStatus = cardStationStatus;
    }

    public CardInfoAdvance getCardInfoAdvance() {
        return cardInfoAdvance;
    }

    public void setCardInfoAdvance(CardInfoAdvance cardInfoAdvance) {
        this.cardInfoAdvance = cardInfoAdvance;
    }

    public int getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(int cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public int getCardCompanyType() {
        return cardCompanyType;
    }

    public void setCardCompanyType(int cardCompanyType) {
        this.cardCompanyType = cardCompanyType;
    }

    @Override
    public String toString() {
        // Leaves out cardInfoAdvance, cardInfoStudent, cardTypeName and cardCompanyType.
        // tradeRecord prints through List.toString, which calls each record's toString, and null
        // fields print as null.
        return "CardInfoBase [cardType=" + cardType + ", cardStatus=" + cardStatus + ", cardNo=" + cardNo + ", overMoney=" + overMoney + ", cardCode=" + cardCode + ", iccid=" + iccid + ", cardStationStatus=" + cardStationStatus + ", tradeRecord=" + tradeRecord + "]";
    }

}
