/*
 * Describes one SWP open result and writes it out as bytes. getPackage appends fourteen fixed-size
 * fields after the parent package's bytes, with the bytes from getSztResult() placed third.
 * getPackageLength adds their sizes to the parent's length. Both methods must list the fields in
 * the same order and sizes, because the length is a constant sum and is not measured from the
 * arrays.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

/**
 * SWP 开通结果。
 */
public class SWPOpen7102 extends Package7102 {
    /**
     * Each array starts zero-filled at its wire size. Setters store the caller's array as given
     * and getters return the same reference, so anything written must keep these sizes or
     * getPackage and getPackageLength will disagree.
     */
    private byte[] phyIDLen = new byte[1];//CSN长度
    private byte[] phyID = new byte[8];//CSN
    private byte[] sW = new byte[2];//卡片状态字
    private byte[] batchNo = new byte[12];//密钥版本批次
    private byte[] centerTradeSN = new byte[4];//中心交易id
    private byte[] sztCardNo = new byte[9];//卡号
    private byte[] sztCardType = new byte[1];//卡类型
    private byte[] bofMoney = new byte[4];//交易前金额
    private byte[] eofMoney = new byte[4];//交易后金额
    private byte[] tradeType = new byte[1];//交易类型
    private byte[] cardSN = new byte[2];//卡交易序号
    private byte[] dateTime = new byte[7];//交易时间
    private byte[] tAC = new byte[4];//TAC
    private byte[] alDate = new byte[4];//有效日期

    @Override
    public byte[] getPackage() {
        // The order here is the byte order of the package: the parent's bytes come first, then the
        // CSN length and CSN, then the result bytes.
        return ByteUtil.merge(super.getPackage(), phyIDLen, phyID, getSztResult(), sW, batchNo, centerTradeSN, sztCardNo, sztCardType, bofMoney, eofMoney, tradeType, cardSN, dateTime, tAC, alDate);
    }

    @Override
    public short getPackageLength() {
        // The fields add 67 bytes: 1+8, then 4 for the getSztResult() slot, then
        // 2+12+4+9+1+4+4+1+2+7+4+4. getSztResult() must therefore return 4 bytes for the total to
        // match the merged output.
        return (short) (super.getPackageLength() + 1 + 8 + 4 + 2 + 12 + 4 + 9 + 1 + 4 + 4 + 1 + 2 + 7 + 4 + 4);
    }

    public byte[] getPhyIDLen() {
        return phyIDLen;
    }

    public void setPhyIDLen(byte[] phyIDLen) {
        this.phyIDLen = phyIDLen;
    }

    public byte[] getPhyID() {
        return phyID;
    }

    public void setPhyID(byte[] phyID) {
        this.phyID = phyID;
    }

    public byte[] getsW() {
        return sW;
    }

    public void setsW(byte[] sW) {
        this.sW = sW;
    }

    public byte[] getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(byte[] batchNo) {
        this.batchNo = batchNo;
    }

    public byte[] getCenterTradeSN() {
        return centerTradeSN;
    }

    public void setCenterTradeSN(byte[] centerTradeSN) {
        this.centerTradeSN = centerTradeSN;
    }

    public byte[] getSztCardNo() {
        return sztCardNo;
    }

    public void setSztCardNo(byte[] sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    public byte[] getSztCardType() {
        return sztCardType;
    }

    public void setSztCardType(byte[] sztCardType) {
        this.sztCardType = sztCardType;
    }

    public byte[] getBofMoney() {
        return bofMoney;
    }

    public void setBofMoney(byte[] bofMoney) {
        this.bofMoney = bofMoney;
    }

    public byte[] getEofMoney() {
        return eofMoney;
    }

    public void setEofMoney(byte[] eofMoney) {
        this.eofMoney = eofMoney;
    }

    public byte[] getTradeType() {
        return tradeType;
    }

    public void setTradeType(byte[] tradeType) {
        this.tradeType = tradeType;
    }

    public byte[] getCardSN() {
        return cardSN;
    }

    public void setCardSN(byte[] cardSN) {
        this.cardSN = cardSN;
    }

    public byte[] getDateTime() {
        return dateTime;
    }

    public void setDateTime(byte[] dateTime) {
        this.dateTime = dateTime;
    }

    public byte[] gettAC() {
        return tAC;
    }

    public void settAC(byte[] tAC) {
        this.tAC = tAC;
    }

    public byte[] getAlDate() {
        return alDate;
    }

    public void setAlDate(byte[] alDate) {
        this.alDate = alDate;
    }
}
