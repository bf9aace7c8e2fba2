/*
 * Builds the client's answer to a Command7102. getPackage writes the head, the common block and
 * fixed fields, ending with the variable rapdu, whose array length is the only variable part of
 * getPackageLength. The field order fixes where PackageUtil finds the business type.
 */
package cn.alberio.protocol.iface.model.pakg;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.IFaceMessage;

/**
 * 客户端对指令包 Command7102 的回应：回送执行结果 rapdu（一串 [2 字节长度][应答]）。
 */
public class Package7101 extends IFaceMessage {
    private byte[] messageType = ByteUtil.codeBCD("7101");//消息类型
    /**
     * Placing these 16 bytes first puts retry at offset 26 and the business type at 27-29 of the
     * framed packet, where getBusinessTypeFrom7101 reads it.
     */
    private byte[] lxrBusinessSN = new byte[16];//业务流水号
    private byte[] retry = new byte[1];//重试次数
    private byte[] businessType = new byte[3];//业务类型
    private byte[] step = new byte[1];//步骤
    private byte[] chargeMoney = new byte[4];//交易金额
    private byte[] tradeTime = new byte[3];//交易时间
    private byte[] tradeDate = new byte[2];//交易日期
    private byte[] centerSN = new byte[12];//中心流水号
    private byte[] sztPosSN = new byte[5];//终端流水号
    private byte[] phyIDLen = new byte[1];//CSN长度
    private byte[] phyID = new byte[8];//CSN
    /**
     * This is written exactly as set; nothing here counts the entries in rapdu to fill it.
     */
    private byte[] apduSum = new byte[1];//指令条数
    private byte[] apduStatue = new byte[2];//执行状态
    /**
     * This holds the execution results as one byte string. For example, two entries each with a
     * 2-byte answer take 2 × (2 + 2) = 8 bytes, making the head 75.
     */
    private byte[] rapdu = new byte[0];//应答串

    /**
     * 2 字节长度头（不含自身），公共部分，然后按下列顺序写各字段。
     */
    @Override
    public byte[] getPackage() {
        // Reordering the first four fields moves the business type away from the offsets
        // PackageUtil expects.
        return ByteUtil.merge(ByteUtil.shortToBytes(getPackageLength(), false), super.getPackage(),
                messageType,
                lxrBusinessSN,
                retry,
                businessType,
                step,
                chargeMoney,
                tradeTime,
                tradeDate,
                centerSN,
                sztPosSN,
                phyIDLen,
                phyID,
                apduSum,
                apduStatue,
                rapdu);
    }

    @Override
    public short getPackageLength() {
        // The inherited 6 plus 2 type bytes plus 59 fixed field bytes give 67, so an empty rapdu
        // yields a head of 67 and a 69-byte packet.
        return (short) (super.getPackageLength() + 2 + 16 + 1 + 3 + 1 + 4 + 3 + 2 + 12 + 5 + 1 + 8 + 1 + 2 + rapdu.length);
    }

    public byte[] getMessageType() {
        return messageType;
    }

    public void setMessageType(byte[] messageType) {
        this.messageType = messageType;
    }

    public byte[] getLxrBusinessSN() {
        return lxrBusinessSN;
    }

    public void setLxrBusinessSN(byte[] lxrBusinessSN) {
        this.lxrBusinessSN = lxrBusinessSN;
    }

    public byte[] getRetry() {
        return retry;
    }

    public void setRetry(byte[] retry) {
        this.retry = retry;
    }

    public byte[] getBusinessType() {
        return businessType;
    }

    public void setBusinessType(byte[] businessType) {
        this.businessType = businessType;
    }

    public byte[] getStep() {
        return step;
    }

    public void setStep(byte[] step) {
        this.step = step;
    }

    public byte[] getChargeMoney() {
        return chargeMoney;
    }

    public void setChargeMoney(byte[] chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public byte[] getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(byte[] tradeTime) {
        this.tradeTime = tradeTime;
    }

    public byte[] getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(byte[] tradeDate) {
        this.tradeDate = tradeDate;
    }

    public byte[] getCenterSN() {
        return centerSN;
    }

    public void setCenterSN(byte[] centerSN) {
        this.centerSN = centerSN;
    }

    public byte[] getSztPosSN() {
        return sztPosSN;
    }

    public void setSztPosSN(byte[] sztPosSN) {
        this.sztPosSN = sztPosSN;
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

    public byte[] getApduSum() {
        return apduSum;
    }

    public void setApduSum(byte[] apduSum) {
        this.apduSum = apduSum;
    }

    public byte[] getApduStatue() {
        return apduStatue;
    }

    public void setApduStatue(byte[] apduStatue) {
        this.apduStatue = apduStatue;
    }

    public byte[] getRapdu() {
        return rapdu;
    }

    public void setRapdu(byte[] rapdu) {
        this.rapdu = rapdu;
    }
}
