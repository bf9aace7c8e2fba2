/*
 * Builds the logout response as the shared 7102 fields followed by the CSN length and an 8-byte
 * CSN slot, for a head of 59 + 9 = 68. No sztResult is written, so a value set through
 * setSztResult is not sent.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

/**
 * NFC 注销结果：公共头之后是 CSN 长度和 CSN。
 */
public class NFCLogOut7102 extends Package7102 {
    private byte[] phyIDLen = new byte[1];//CSN长度
    /**
     * This is counted as 8 bytes whatever array is set, so a shorter CSN must be padded to 8 to
     * keep the head in step.
     */
    private byte[] phyID = new byte[8];//CSN

    @Override
    public byte[] getPackage() {
        return ByteUtil.merge(super.getPackage(), phyIDLen, phyID);
    }

    @Override
    public short getPackageLength() {
        return (short) (super.getPackageLength() + 1 + 8);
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
}
