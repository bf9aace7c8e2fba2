/*
 * Extends the card query response by overriding the getCCardFields hook that
 * CheckCard7102.getPackage calls between the validity dates and the record count. It adds those
 * same 5 bytes to the length, for a head of 333.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;

/**
 * C 卡（FeliCa）查询结果：同卡查询，在有效期之后、记录条数之前多出进出闸标志和终端号。
 */
public class CheckCCard7102 extends CheckCard7102 {
    private byte[] startEndFlag = new byte[1];//进出闸标志
    private byte[] terminalNum = new byte[4];//终端号

    /**
     * This and getPackageLength must change together, or the head no longer matches the bytes
     * written.
     */
    @Override
    protected byte[] getCCardFields() {
        return ByteUtil.merge(startEndFlag, terminalNum);
    }

    @Override
    public short getPackageLength() {
        return (short) (super.getPackageLength() + 1 + 4);
    }

    public byte[] getStartEndFlag() {
        return startEndFlag;
    }

    public void setStartEndFlag(byte[] startEndFlag) {
        this.startEndFlag = startEndFlag;
    }

    public byte[] getTerminalNum() {
        return terminalNum;
    }

    public void setTerminalNum(byte[] terminalNum) {
        this.terminalNum = terminalNum;
    }
}
