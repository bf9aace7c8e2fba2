/*
 * Models a 7102 recharge or consume package that adds fields to the base package: card identity,
 * key data, a center transaction id, the card number and type, the charge amount, and the balances
 * before and after the TAC step. It returns both the joined bytes and their declared length.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

public class RechargeConsume7102 extends Package7102 {
    private byte[] phyIDLen;//CSN长度
    private byte[] phyID;//CSN
    private byte[] sw;//下载临时密钥原因
    private byte[] batchNo;//密钥版本批次
    private byte[] centerTradeSN;//中心交易id
    private byte[] sztCardNo;//新一代城市一卡通卡号
    private byte[] sztCardType;//新一代城市一卡通卡类型
    private byte[] bofMoney;//TAC计算前存储区内金额
    private byte[] eofMoney;//TAC计算后存储区内金额


    @Override
    public byte[] getPackage() {
        // sztResult is read through getSztResult() and chargeMoney is an inherited field, so both
        // values come from the parent. The argument order fixes the byte layout a receiver reads.
        return ByteUtil.merge(super.getPackage() , phyIDLen, phyID, getSztResult(), sw, batchNo,centerTradeSN,sztCardNo,sztCardType,chargeMoney,bofMoney,eofMoney);
    }

    @Override
    public short getPackageLength() {
        // Adds 53 bytes, in the order merged: 1 phyIDLen, 8 phyID, 4 sztResult, 2 sw, 12 batchNo,
        // 4 centerTradeSN, 9 sztCardNo, 1 sztCardType, then 4 each for chargeMoney, bofMoney and
        // eofMoney.
        int len = super.getPackageLength();
        //多了 1 + phy + 4 + 2 + 12 +4+9+1+3*4
        return (short)(len + 1 + 8 + 4 + 2 + 12 + 4 + 9 + 1 + 4 +4 + 4);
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

    //本次充值金额
    @Override
    public byte[] getChargeMoney() {
        // Reads the inherited chargeMoney field, the same one getPackage merges into the package
        // bytes.
        return chargeMoney;
    }

    @Override
    public void setChargeMoney(byte[] chargeMoney) {
        this.chargeMoney = chargeMoney;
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
}
