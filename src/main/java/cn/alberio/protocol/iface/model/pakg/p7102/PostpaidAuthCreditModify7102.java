/*
 * Models a 7102 package variant that adds a card CSN, a request result, a reason code and a key
 * batch number to the base package. It returns both the joined bytes and their declared length.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

public class PostpaidAuthCreditModify7102 extends Package7102 {
    private byte[] phyIDLen;//CSN长度
    private byte[] phyID;//CSN
    private byte[] sztResult;//后付费修改额度请求结果
    private byte[] sw;//下载临时密钥原因
    private byte[] batchNo;//密钥版本批次

    @Override
    public byte[] getPackage() {
        // Fields go after the base bytes in exactly this order, and a receiver that reads by
        // position depends on that order.
        return ByteUtil.merge(super.getPackage(), phyIDLen, phyID, sztResult, sw, batchNo);
    }

    @Override
    public short getPackageLength() {
        // Adds 27 bytes: 1 for phyIDLen, 8 for phyID, 4 for sztResult, 2 for sw and 12 for
        // batchNo. The CSN is therefore counted as 8 bytes, whatever the phyIDLen value says.
        int len = super.getPackageLength();
        //多了 1 + phy + 4 + 2 + 12
        return (short)(len + 1 + 8 + 4 + 2 + 12);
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

    @Override
    public byte[] getSztResult() {
        return sztResult;
    }

    @Override
    public void setSztResult(byte[] sztResult) {
        this.sztResult = sztResult;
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
}
