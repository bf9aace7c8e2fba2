/*
 * Builds the response that sends card instructions to the client. After the shared 7102 fields it
 * appends the CSN length, the CSN, an instruction count and the capdu string. capdu's array length
 * is added to the 10 fixed bytes in the length. No sztResult is written.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

/**
 * 指令包：要求客户端在卡上执行 capdu 中的一串 [2 字节长度][apdu]，并以 7101 回送结果。
 */
public class Command7102 extends Package7102 {
    private byte[] phyIDLen = new byte[1];//CSN长度
    private byte[] phyID = new byte[8];//CSN
    private byte[] apduSum = new byte[1];//指令条数
    /**
     * This starts empty. For example, two 5-byte commands make capdu 2 × (2 + 5) = 14 bytes and
     * the head 59 + 10 + 14 = 83.
     */
    private byte[] capdu = new byte[0];//指令串

    @Override
    public byte[] getPackage() {
        return ByteUtil.merge(super.getPackage(), phyIDLen, phyID, apduSum, capdu);
    }

    @Override
    public short getPackageLength() {
        return (short) (super.getPackageLength() + 1 + 8 + 1 + capdu.length);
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

    public byte[] getCapdu() {
        return capdu;
    }

    public void setCapdu(byte[] capdu) {
        this.capdu = capdu;
    }
}
