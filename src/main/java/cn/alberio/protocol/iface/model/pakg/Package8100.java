/*
 * Builds and parses the 8100 account-opening message body on top of the IFaceMessage header. Every
 * field is held as a raw byte array and set through the setters. getPackage writes a 2-byte length
 * from getPackageLength, then the superclass bytes, then the fields in a fixed order, and the
 * byte-array constructor walks the same layout the other way. All three methods must agree on
 * field order and widths, so changing one width means changing getPackageLength, the merge list in
 * getPackage and to8100Package together.
 */
package cn.alberio.protocol.iface.model.pakg;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.IFaceMessage;

import org.apache.commons.lang.ArrayUtils;

/**
 * 集中式用户账户设置开通信息
 */
public class Package8100  extends  IFaceMessage{
//    报文长度 2
    private byte[] packageLength8100;
//   8100Bytes
    private  byte []p8100Bytes;
//    消息类型
    private byte[] messageType;
//    重试次数
    private byte[] retry;
//    业务类型
    private                 byte[] businessType;
//    商家码
    private byte[] companyCode;
//    网点编号
    private byte[] posID;
//    物理卡型
    private byte[] cardPhyType;
//    物理卡内编号长度
    private byte[] phyIDLen;
//     物理卡内编号
    private byte[]phyID;
//     历史字节符长度
    private byte[]historicalByteslen;
//     历史字节
    private byte[] historicalBytes;
//     充值金额
    private   byte[] chargemoney;
//     支付流水号16
    private byte[] paymentSN;
//     开卡时间7
    private byte[] dateTime;
//     开卡流程
    private byte[] step;
//     卡交易流水8
    private byte[] sztSequence;
//     卡状态
    private  byte[] sztCardSatus;
//    银行编码
    private byte[] codeBank;
//    证件类型
    private byte[] userIdType;
//    证件号码
    private  byte[] userId;
//    银行卡号
    private byte[] creditCardNo;
//     用户姓名
    private byte[] userName;
//     预留手机号
    private byte[] reservedPhoneNo;
//    信用额度
    private byte[] creditQuota;
//    信用卡有效期
    private  byte[] creditEndDate;
//     钱包最大余额
    private byte[] purseMaxBalance;
//    最小充值金额
    private  byte[] rechargeMinAmount;
//    充值消费自动触发初始化
    private byte[] autoRechargeConsume;
//    充值上限次数
    private byte[] rechargeMaxNum;
//    单笔消费上限
    private byte[] perMaxConsume;
//    日消费上限
    private byte[] dayMaxConsume;

    /**
     * Sums the superclass length with this body: 81 bytes of fixed fields up to the bank code, 1
     * byte for the ID type, 29 bytes of trailing fixed fields, and each of the four variable
     * fields as one count byte plus its content. No bytes are added for the 2-byte length prefix
     * that getPackage puts in front. Example: ID 18, card 16, name 6 and phone 11 bytes give the
     * superclass length plus 115 + 51 = 166.
     */
    @Override
    public short getPackageLength() {
        // The running total is a short, so each += narrows silently, and a total above 32767 would
        // wrap to a negative value before being written as the length prefix.
        short packageLength = 0;
        // The four variable fields below are read through their getters, so they must be set
        // before this is called or the .length access throws NullPointerException.
        packageLength += super.getPackageLength();
//        消息类型
        packageLength += 2;
//        重试次数
        packageLength += 1;
//        业务类型
        packageLength += 3;
//        商家码
        packageLength += 2;
//     网点编号
        packageLength += 16;
//     物理卡型
        packageLength += 1;
//     物理卡内编号长度
        packageLength += 1;
//     物理卡内编号
        packageLength += 8;
//    历史字节符长度
        packageLength += 1;
//    历史字节
        packageLength += 8;
//     充值金额
        packageLength += 4;
//    支付流水号
        packageLength += 16;
//   开卡时间
        packageLength += 7;
//    开卡流程
        packageLength += 1;
        //   卡交易流水8
        packageLength += 8;
        //     卡状态
        packageLength += 1;
        //银行编码
        packageLength += 1;
//     预留手机号 前面带长度
        packageLength = (short) (packageLength+1+getReservedPhoneNo().length);
//    证件类型
        packageLength += 1;
        //    证件号码
        packageLength=(short)(packageLength+1+getUserId().length);
//    银行卡号
        packageLength=(short)(packageLength+1+getCreditCardNo().length);
//     用户姓名
        packageLength=(short)(packageLength+1+getUserName().length);
//    信用额度
        packageLength += 4;
//    信用卡有效期
        packageLength += 4;
//     钱包最大余额
        packageLength += 4;
//    最小充值金额
        packageLength += 4;
//    充值消费自动触发初始化
        packageLength += 4;
//    充值上限次数
        packageLength += 1;
//    单笔消费上限
        packageLength += 4;
//    日消费上限
        packageLength += 4;
        // The phone number is counted before the ID type, unlike the wire order, which only
        // changes the order of additions, not the sum.
        return packageLength;
    }


    /**
     * Holds the length prefix exactly as read by the byte-array constructor; getPackage does not
     * read it and writes a freshly computed length instead.
     */
    public byte[] getPackageLength8100() {
        return packageLength8100;
    }

    public void setPackageLength8100(byte[] packageLength8100) {
        this.packageLength8100 = packageLength8100;
    }

    public byte[] getSztCardSatus() {
        return sztCardSatus;
    }

    public void setSztCardSatus(byte[] sztCardSatus) {
        this.sztCardSatus = sztCardSatus;
    }

    public byte[] getCodeBank() {
        return codeBank;
    }

    public void setCodeBank(byte[] codeBank) {
        this.codeBank = codeBank;
    }

    public byte[] getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(byte[] creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public byte[] getMessageType() {
        return messageType;
    }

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

    public byte[] getPosID() {
        return posID;
    }

    public void setPosID(byte[] posID) {
        this.posID = posID;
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

    public byte[] getDateTime() {
        return dateTime;
    }

    public void setDateTime(byte[] dateTime) {
        this.dateTime = dateTime;
    }

    public byte[] getStep() {
        return step;
    }

    public void setStep(byte[] step) {
        this.step = step;
    }

    public byte[] getSztSequence() {
        return sztSequence;
    }

    public void setSztSequence(byte[] sztSequence) {
        this.sztSequence = sztSequence;
    }

    public byte[] getUserIdType() {
        return userIdType;
    }

    public void setUserIdType(byte[] userIdType) {
        this.userIdType = userIdType;
    }

    public byte[] getUserId() {
        return userId;
    }

    public void setUserId(byte[] userId) {
        this.userId = userId;
    }

    public byte[] getUserName() {
        return userName;
    }

    public void setUserName(byte[] userName) {
        this.userName = userName;
    }

    public byte[] getReservedPhoneNo() {
        return reservedPhoneNo;
    }

    public void setReservedPhoneNo(byte[] reservedPhoneNo) {
        this.reservedPhoneNo = reservedPhoneNo;
    }

    public byte[] getCreditQuota() {
        return creditQuota;
    }

    public void setCreditQuota(byte[] creditQuota) {
        this.creditQuota = creditQuota;
    }

    public byte[] getPurseMaxBalance() {
        return purseMaxBalance;
    }

    public void setPurseMaxBalance(byte[] purseMaxBalance) {
        this.purseMaxBalance = purseMaxBalance;
    }

    public byte[] getRechargeMinAmount() {
        return rechargeMinAmount;
    }

    public void setRechargeMinAmount(byte[] rechargeMinAmount) {
        this.rechargeMinAmount = rechargeMinAmount;
    }

    public byte[] getAutoRechargeConsume() {
        return autoRechargeConsume;
    }

    public void setAutoRechargeConsume(byte[] autoRechargeConsume) {
        this.autoRechargeConsume = autoRechargeConsume;
    }

    public byte[] getRechargeMaxNum() {
        return rechargeMaxNum;
    }

    public void setRechargeMaxNum(byte[] rechargeMaxNum) {
        this.rechargeMaxNum = rechargeMaxNum;
    }

    public byte[] getPerMaxConsume() {
        return perMaxConsume;
    }

    public void setPerMaxConsume(byte[] perMaxConsume) {
        this.perMaxConsume = perMaxConsume;
    }

    public byte[] getDayMaxConsume() {
        return dayMaxConsume;
    }

    public void setDayMaxConsume(byte[] dayMaxConsume) {
        this.dayMaxConsume = dayMaxConsume;
    }

    public byte[] getCreditEndDate() {
        return creditEndDate;
    }

    public void setCreditEndDate(byte[] creditEndDate) {
        this.creditEndDate = creditEndDate;
    }


    /**
     * Holds the output of the most recent getPackage call, replaced on each call; parsing a frame
     * does not fill it.
     */
    public byte[] getP8100Bytes() {
        return p8100Bytes;
    }

    public void setP8100Bytes(byte[] p8100Bytes) {
        this.p8100Bytes = p8100Bytes;
    }

    /**
     * Prepares an outgoing message with only the type preset. The caller sets the remaining fields
     * before calling getPackage.
     */
    public Package8100(){
        // BCD packs the four digits into 2 bytes, the width that getPackageLength and
        // to8100Package give the message type.
        messageType=ByteUtil.codeBCD("8100");
    }

    /**
     * Fills every field, the inherited TPDU and encryption fields included, from a received frame;
     * the message type comes from the frame rather than being preset.
     */
    public Package8100(byte[] bytes){
        to8100Package(bytes);
    }

    /**
     * Rebuilds the whole frame on each call from the current field values, so later setter calls
     * show up in the next call.
     */
    @Override
    public byte[] getPackage() {
        // Fixed fields are merged as stored, so each must already have the width to8100Package
        // expects. The variable fields go out as ID, card number, name and phone, each after a
        // one-byte count made by a (byte) cast. Content of 128 bytes or more gets a count that
        // to8100Package reads back as negative, so each must stay within 127 bytes.
        this.p8100Bytes=  ByteUtil.merge(
                ByteUtil.shortToBytes(getPackageLength(),false),
                super.getPackage(),
                messageType,
                retry,
                businessType,
                companyCode,
                posID,
                cardPhyType,
                phyIDLen,
                phyID,
                historicalByteslen,
                historicalBytes,
                chargemoney,
                paymentSN,
                dateTime,
                step,
                sztSequence,
                sztCardSatus,
                codeBank,
                userIdType,
                ByteUtil.merge(new byte[]{(byte)userId.length},userId),
                ByteUtil.merge(new byte[]{(byte)creditCardNo.length},creditCardNo),
                ByteUtil.merge(new byte[]{(byte)userName.length},userName),
                ByteUtil.merge(new byte[]{(byte)reservedPhoneNo.length},reservedPhoneNo),
                creditQuota,
                creditEndDate,
                purseMaxBalance,
                rechargeMinAmount,
                autoRechargeConsume,
                rechargeMaxNum,
                perMaxConsume,
                dayMaxConsume
                );
        return p8100Bytes;
    }

    /**
     * Reads fields at consecutive offsets, with start moved to the previous end before each slice.
     * ArrayUtils.subarray clamps end to the array length and returns an empty array when start is
     * past it. A frame that is too short therefore leaves fixed fields empty rather than throwing,
     * but a missing count byte throws at tmpLen[0].
     */
    private void to8100Package(byte[]bytes){
        // Offsets begin at 0 because the input includes its own 2-byte length prefix, which
        // getPackageLength leaves out of its count.
        int start  = 0;
        int end = start+2;
        this.setPackageLength8100(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+5;
        // The header is read as a 5-byte TPDU and a 1-byte encryption field through inherited
        // setters. These widths must follow the superclass layout, so that the message type begins
        // at offset 8.
        this.setTpdu(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setEncryption(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+2;
        // The message type is taken as read and not compared with 8100, so a frame of another type
        // is sliced with this layout anyway.
        this.setMessageType(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setRetry(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+3;
        this.setBusinessType(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+2;
        this.setCompanyCode(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+16;
        this.setPosID(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setCardPhyType(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        // The count stored in phyIDLen does not drive the next slice: phyID is always cut as 8
        // bytes, and historicalBytes below is likewise always 8 bytes whatever historicalByteslen
        // holds.
        this.setPhyIDLen(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+8;
        this.setPhyID(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setHistoricalByteslen(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+8;
        this.setHistoricalBytes(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        this.setChargemoney(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+16;
        this.setPaymentSN(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+7;
        this.setDateTime(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setStep(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+8;
        this.setSztSequence(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setSztCardSatus(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setCodeBank(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        // For a frame laid out as expected this slice ends at offset 90: 8 header bytes, 81 fixed
        // body bytes up to the bank code, then this ID type byte.
        this.setUserIdType(ArrayUtils.subarray(bytes,start,end));
        // 变长字段：1字节长度 + 内容
        start  = end;
        // Each variable field reads a one-byte count at start and takes that many bytes from
        // start+1, so end becomes start + 1 + count and the next field begins right after.
        // Example: a count of 18 at offset 90 gives userId bytes 91 to 108, and the card number's
        // count is read at 109.
        end = start+1;
        byte[] tmpLen=ArrayUtils.subarray(bytes,start,end);
        // tmpLen[0] is a signed byte, so only counts 0 to 127 give an end past start; a count of
        // zero yields an empty field and moves on by just the count byte.
        end=tmpLen[0]+start+1;
        this.setUserId(ArrayUtils.subarray(bytes,start+1,end));
        start  = end;
        end = start+1;
        tmpLen=ArrayUtils.subarray(bytes,start,end);
        end=tmpLen[0]+start+1;
        this.setCreditCardNo(ArrayUtils.subarray(bytes,start+1,end));
        start  = end;
        end = start+1;
        tmpLen=ArrayUtils.subarray(bytes,start,end);
        end=tmpLen[0]+start+1;
        this.setUserName(ArrayUtils.subarray(bytes,start+1,end));
        start  = end;
        end = start+1;
        tmpLen=ArrayUtils.subarray(bytes,start,end);
        end=tmpLen[0]+start+1;
        this.setReservedPhoneNo(ArrayUtils.subarray(bytes,start+1,end));
        // From here the fields are fixed width again, 29 bytes in all, matching the tail of
        // getPackageLength and of the merge list.
        start  = end;
        end = start+4;
        this.setCreditQuota(ArrayUtils.subarray(bytes,start,end));

        start  = end;
        end = start+4;
        this.setCreditEndDate(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        this.setPurseMaxBalance(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        this.setRechargeMinAmount(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        this.setAutoRechargeConsume(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+1;
        this.setRechargeMaxNum(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        this.setPerMaxConsume(ArrayUtils.subarray(bytes,start,end));
        start  = end;
        end = start+4;
        // Parsing stops at the computed offset, so bytes after dayMaxConsume are ignored and
        // nothing compares the total with packageLength8100.
        this.setDayMaxConsume(ArrayUtils.subarray(bytes,start,end));
    }
}
