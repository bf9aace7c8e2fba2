/*
 * Builds the error response, which appends only the inherited sztResult to the shared fields, for
 * a head of 59 + 4 = 63 and a 65-byte packet. An unset result goes out as four zero bytes.
 */
package cn.alberio.protocol.iface.model.pakg.p7102;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.alberio.protocol.iface.model.pakg.Package7102;

/**
 * 错误应答：公共头之后只有 4 字节的结果码 sztResult。
 */
public class E7102 extends Package7102 {


    @Override
    public byte[] getPackage() {
        return ByteUtil.merge(super.getPackage(), getSztResult());
    }

    @Override
    public short getPackageLength() {
        return (short) (super.getPackageLength() + 4);
    }

}
