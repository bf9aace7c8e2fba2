/*
 * Builds the card query response. After the shared 7102 fields come the CSN length and CSN, then
 * the inherited sztResult, sw, card face number, type, status, balance and two dates. An optional
 * block from getCCardFields follows, then the record count and ten fixed 23-byte record slots. All
 * ten slots are always written whatever tradeCount holds, so unused ones go out as zeros. The hook
 * lets a subclass insert bytes at that one position while reusing the rest of the layout and the
 * length sum.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

/**
 * 卡查询结果：卡面号、余额、有效期和最近 10 条交易记录（每条 23 字节）。
 */
public class CheckCard7102 extends Package7102 {
    private byte[] phyIDLen = new byte[1];//CSN长度
    private byte[] phyID = new byte[8];//CSN
    private byte[] sw = new byte[2];//卡片状态字
    private byte[] cardFaceNo = new byte[9];//卡面号
    private byte[] cardType = new byte[1];//卡类型
    private byte[] cardStatus = new byte[1];//卡状态
    private byte[] walletBalance = new byte[4];//钱包余额
    private byte[] effectiveDateStart = new byte[4];//启用日期
    private byte[] effectiveDatetEnd = new byte[4];//有效期
    /**
     * This is set separately from the slots below; getPackage writes all ten slots regardless of
     * its value.
     */
    private byte[] tradeCount = new byte[1];//记录条数
    /**
     * Each slot is counted as 23 bytes, so a replacement array must be exactly 23 bytes to keep
     * the head in step.
     */
    private byte[] tradeRecord1 = new byte[23];//交易记录1
    private byte[] tradeRecord2 = new byte[23];//交易记录2
    private byte[] tradeRecord3 = new byte[23];//交易记录3
    private byte[] tradeRecord4 = new byte[23];//交易记录4
    private byte[] tradeRecord5 = new byte[23];//交易记录5
    private byte[] tradeRecord6 = new byte[23];//交易记录6
    private byte[] tradeRecord7 = new byte[23];//交易记录7
    private byte[] tradeRecord8 = new byte[23];//交易记录8
    private byte[] tradeRecord9 = new byte[23];//交易记录9
    private byte[] tradeRecord10 = new byte[23];//交易记录10

    @Override
    public byte[] getPackage() {
        // sztResult is placed after the CSN here, not after sztPosSN. A null from getCCardFields
        // is skipped by merge and adds no bytes.
        return ByteUtil.merge(super.getPackage(), phyIDLen, phyID, getSztResult(), sw, cardFaceNo, cardType, cardStatus, walletBalance, effectiveDateStart, effectiveDatetEnd, getCCardFields(), tradeCount, tradeRecord1, tradeRecord2, tradeRecord3, tradeRecord4, tradeRecord5, tradeRecord6, tradeRecord7, tradeRecord8, tradeRecord9, tradeRecord10);
    }

    @Override
    public short getPackageLength() {
        // This adds 269 bytes to the base 59: CSN 9, sztResult 4, card fields 25, count 1 and
        // records 230. The result is a head of 328, written 0x01 0x48, in a 330-byte packet. The 4
        // for sztResult is counted here because the base leaves it out.
        return (short) (super.getPackageLength() + 1 + 8 + 4 + 2 + 9 + 1 + 1 + 4 + 4 + 4 + 1 + 23 + 23 + 23 + 23 + 23 + 23 + 23 + 23 + 23 + 23);
    }

    /**
     * C 卡查询在有效期与记录条数之间多出的字段；普通卡查询没有（null 在拼接时跳过）。
     */
    protected byte[] getCCardFields() {
        // A subclass that returns bytes here must add the same count in its getPackageLength.
        return null;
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

    public byte[] getSw() {
        return sw;
    }

    public void setSw(byte[] sw) {
        this.sw = sw;
    }

    public byte[] getCardFaceNo() {
        return cardFaceNo;
    }

    public void setCardFaceNo(byte[] cardFaceNo) {
        this.cardFaceNo = cardFaceNo;
    }

    public byte[] getCardType() {
        return cardType;
    }

    public void setCardType(byte[] cardType) {
        this.cardType = cardType;
    }

    public byte[] getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(byte[] cardStatus) {
        this.cardStatus = cardStatus;
    }

    public byte[] getWalletBalance() {
        return walletBalance;
    }

    public void setWalletBalance(byte[] walletBalance) {
        this.walletBalance = walletBalance;
    }

    public byte[] getEffectiveDateStart() {
        return effectiveDateStart;
    }

    public void setEffectiveDateStart(byte[] effectiveDateStart) {
        this.effectiveDateStart = effectiveDateStart;
    }

    public byte[] getEffectiveDatetEnd() {
        return effectiveDatetEnd;
    }

    public void setEffectiveDatetEnd(byte[] effectiveDatetEnd) {
        this.effectiveDatetEnd = effectiveDatetEnd;
    }

    public byte[] getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(byte[] tradeCount) {
        this.tradeCount = tradeCount;
    }

    public byte[] getTradeRecord1() {
        return tradeRecord1;
    }

    public void setTradeRecord1(byte[] tradeRecord1) {
        this.tradeRecord1 = tradeRecord1;
    }

    public byte[] getTradeRecord2() {
        return tradeRecord2;
    }

    public void setTradeRecord2(byte[] tradeRecord2) {
        this.tradeRecord2 = tradeRecord2;
    }

    public byte[] getTradeRecord3() {
        return tradeRecord3;
    }

    public void setTradeRecord3(byte[] tradeRecord3) {
        this.tradeRecord3 = tradeRecord3;
    }

    public byte[] getTradeRecord4() {
        return tradeRecord4;
    }

    public void setTradeRecord4(byte[] tradeRecord4) {
        this.tradeRecord4 = tradeRecord4;
    }

    public byte[] getTradeRecord5() {
        return tradeRecord5;
    }

    public void setTradeRecord5(byte[] tradeRecord5) {
        this.tradeRecord5 = tradeRecord5;
    }

    public byte[] getTradeRecord6() {
        return tradeRecord6;
    }

    public void setTradeRecord6(byte[] tradeRecord6) {
        this.tradeRecord6 = tradeRecord6;
    }

    public byte[] getTradeRecord7() {
        return tradeRecord7;
    }

    public void setTradeRecord7(byte[] tradeRecord7) {
        this.tradeRecord7 = tradeRecord7;
    }

    public byte[] getTradeRecord8() {
        return tradeRecord8;
    }

    public void setTradeRecord8(byte[] tradeRecord8) {
        this.tradeRecord8 = tradeRecord8;
    }

    public byte[] getTradeRecord9() {
        return tradeRecord9;
    }

    public void setTradeRecord9(byte[] tradeRecord9) {
        this.tradeRecord9 = tradeRecord9;
    }

    public byte[] getTradeRecord10() {
        return tradeRecord10;
    }

    public void setTradeRecord10(byte[] tradeRecord10) {
        this.tradeRecord10 = tradeRecord10;
    }
}
