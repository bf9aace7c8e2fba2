/*
 * Forms the abstract base of every interface packet, holding the 6-byte tpdu-plus-encryption block
 * that follows the length head. Subclasses call super.getPackage and super.getPackageLength and
 * append their own bytes and counts, so both methods must change together.
 */
package cn.alberio.protocol.iface.model;

import cn.alberio.protocol.common.util.ByteUtil;

/**
 * 报文公共部分：tpdu(5) 和加密标志(1)，位于长度头之后、消息类型之前。
 * 子类的 getPackage 先写长度头，再写这一部分，然后写自己的字段。
 */
public abstract class IFaceMessage implements IFacePackage {
    private byte[] tpdu = new byte[5];
    private byte[] encryption = new byte[1];

    @Override
    public byte[] getPackage() {
        return ByteUtil.merge(tpdu, encryption);
    }

    @Override
    public short getPackageLength() {
        // This stays 6 whatever arrays are passed to setTpdu or setEncryption.
        return 5 + 1;
    }

    public byte[] getTpdu() {
        return tpdu;
    }

    public void setTpdu(byte[] tpdu) {
        this.tpdu = tpdu;
    }

    public byte[] getEncryption() {
        return encryption;
    }

    public void setEncryption(byte[] encryption) {
        this.encryption = encryption;
    }
}
