/*
 * Builds the client's business request. getPackage writes a big-endian 2-byte length, the
 * inherited 6-byte common block, then every field in a fixed order, with the four phone and
 * version strings each written as a 1-byte length followed by their bytes. getPackageLength adds
 * declared widths for the fixed fields to the actual lengths of those strings. Setters store
 * arrays without size checks, so each fixed field must be given exactly its declared width for the
 * head to match the bytes written.
 */
package cn.alberio.protocol.iface.model.pakg;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.IFaceMessage;

/**
 * 客户端发起业务（充值、消费、查询、开通、注销）的请求。变长字段前带 1 字节长度。
 */
public class Package7100 extends IFaceMessage {
    /**
     * The BCD text "7100" packs to the two bytes 0x71 0x00, which PackageUtil.isPackage7100 looks
     * for at offsets 8-9.
     */
    private byte[] messageType = ByteUtil.codeBCD("7100");//消息类型
    private byte[] retry = new byte[1];//重试次数
    /**
     * PackageUtil reads this at offsets 11-13, so it must stay right after messageType and retry.
     */
    private byte[] businessType = new byte[3];//业务类型
    private byte[] companyCode = new byte[2];//商家码
    private byte[] esam = new byte[4];//ESAM
    private byte[] esamid = new byte[4];//ESAM编号
    private byte[] posID = new byte[16];//终端编号
    /**
     * Reserved bytes are sent as zeros unless a caller sets them.
     */
    private byte[] hold = new byte[29];//保留
    private byte[] hold1 = new byte[1];//保留
    private byte[] cardPhyType = new byte[1];//物理卡型
    /**
     * This is written as given and not derived from phyID, whose slot is counted as 8 bytes
     * regardless.
     */
    private byte[] phyIDLen = new byte[1];//物理卡内编号长度
    private byte[] phyID = new byte[8];//物理卡内编号
    private byte[] historicalByteslen = new byte[1];//历史字节长度
    private byte[] historicalBytes = new byte[8];//历史字节
    private byte[] chargemoney = new byte[4];//充值金额
    /**
     * This is counted as 64 bytes, so a shorter serial must be padded by the caller to 64.
     */
    private byte[] paymentSN = new byte[64];//支付流水号
    private byte[] sztCardNo = new byte[4];//卡号
    private byte[] cardTransSeq = new byte[2];//卡交易序号
    private byte[] balence = new byte[4];//余额
    private byte[] lastRecord = new byte[23];//最后一条交易记录
    /**
     * The four fields from here are variable-length and start empty. Each one costs 1 prefix byte
     * plus its contents in the length.
     */
    private byte[] phoneType = new byte[0];//手机型号
    private byte[] phone = new byte[0];//手机号
    private byte[] osVersion = new byte[0];//系统版本
    private byte[] appVersion = new byte[0];//应用版本
    private byte[] dateTime = new byte[7];//交易时间
    private byte[] centerSN = new byte[12];//中心流水号
    private byte[] sztPosSN = new byte[5];//终端流水号
    private byte[] step = new byte[1];//步骤

    /**
     * 2 字节长度头（不含自身），公共部分，然后按下列顺序写各字段。
     */
    @Override
    public byte[] getPackage() {
        // With all four strings empty, the head is 217, written 0x00 0xD9, and the packet totals
        // 219 bytes.
        return ByteUtil.merge(ByteUtil.shortToBytes(getPackageLength(), false), super.getPackage(),
                messageType,
                retry,
                businessType,
                companyCode,
                esam,
                esamid,
                posID,
                hold,
                hold1,
                cardPhyType,
                phyIDLen,
                phyID,
                historicalByteslen,
                historicalBytes,
                chargemoney,
                paymentSN,
                sztCardNo,
                cardTransSeq,
                balence,
                lastRecord,
                ByteUtil.merge(new byte[]{(byte) phoneType.length}, phoneType),
                ByteUtil.merge(new byte[]{(byte) phone.length}, phone),
                ByteUtil.merge(new byte[]{(byte) osVersion.length}, osVersion),
                ByteUtil.merge(new byte[]{(byte) appVersion.length}, appVersion),
                dateTime,
                centerSN,
                sztPosSN,
                step);
    }

    @Override
    public short getPackageLength() {
        // This adds 207 fixed field bytes (message type included), 4 prefix bytes and the string
        // contents to the inherited 6. Any field added to getPackage needs its width added here
        // too, or the head disagrees with the bytes sent.
        return (short) (super.getPackageLength() + 2 + 1 + 3 + 2 + 4 + 4 + 16 + 29 + 1 + 1 + 1 + 8 + 1 + 8 + 4 + 64 + 4 + 2 + 4 + 23 + 7 + 12 + 5 + 1 + 1 + phoneType.length + 1 + phone.length + 1 + osVersion.length + 1 + appVersion.length);
    }

    public byte[] getMessageType() {
        return messageType;
    }

    /**
     * Setters here and below keep the given array itself, without copying or size checks.
     */
    public void setMessageType(byte[] messageType) {
        this.messageType = messageType;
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

    public byte[] getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(byte[] companyCode) {
        this.companyCode = companyCode;
    }

    public byte[] getEsam() {
        return esam;
    }

    public void setEsam(byte[] esam) {
        this.esam = esam;
    }

    public byte[] getEsamid() {
        return esamid;
    }

    public void setEsamid(byte[] esamid) {
        this.esamid = esamid;
    }

    public byte[] getPosID() {
        return posID;
    }

    public void setPosID(byte[] posID) {
        this.posID = posID;
    }

    public byte[] getHold() {
        return hold;
    }

    public void setHold(byte[] hold) {
        this.hold = hold;
    }

    public byte[] getHold1() {
        return hold1;
    }

    public void setHold1(byte[] hold1) {
        this.hold1 = hold1;
    }

    public byte[] getCardPhyType() {
        return cardPhyType;
    }

    public void setCardPhyType(byte[] cardPhyType) {
        this.cardPhyType = cardPhyType;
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

    public byte[] getHistoricalByteslen() {
        return historicalByteslen;
    }

    public void setHistoricalByteslen(byte[] historicalByteslen) {
        this.historicalByteslen = historicalByteslen;
    }

    public byte[] getHistoricalBytes() {
        return historicalBytes;
    }

    public void setHistoricalBytes(byte[] historicalBytes) {
        this.historicalBytes = historicalBytes;
    }

    public byte[] getChargemoney() {
        return chargemoney;
    }

    public void setChargemoney(byte[] chargemoney) {
        this.chargemoney = chargemoney;
    }

    public byte[] getPaymentSN() {
        return paymentSN;
    }

    public void setPaymentSN(byte[] paymentSN) {
        this.paymentSN = paymentSN;
    }

    public byte[] getSztCardNo() {
        return sztCardNo;
    }

    public void setSztCardNo(byte[] sztCardNo) {
        this.sztCardNo = sztCardNo;
    }

    public byte[] getCardTransSeq() {
        return cardTransSeq;
    }

    public void setCardTransSeq(byte[] cardTransSeq) {
        this.cardTransSeq = cardTransSeq;
    }

    public byte[] getBalence() {
        return balence;
    }

    public void setBalence(byte[] balence) {
        this.balence = balence;
    }

    public byte[] getLastRecord() {
        return lastRecord;
    }

    public void setLastRecord(byte[] lastRecord) {
        this.lastRecord = lastRecord;
    }

    public byte[] getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(byte[] phoneType) {
        this.phoneType = phoneType;
    }

    public byte[] getPhone() {
        return phone;
    }

    public void setPhone(byte[] phone) {
        this.phone = phone;
    }

    public byte[] getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(byte[] osVersion) {
        this.osVersion = osVersion;
    }

    public byte[] getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(byte[] appVersion) {
        this.appVersion = appVersion;
    }

    public byte[] getDateTime() {
        return dateTime;
    }

    public void setDateTime(byte[] dateTime) {
        this.dateTime = dateTime;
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

    public byte[] getStep() {
        return step;
    }

    public void setStep(byte[] step) {
        this.step = step;
    }
}
