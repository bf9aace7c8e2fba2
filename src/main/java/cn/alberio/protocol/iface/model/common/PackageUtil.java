/*
 * Inspects framed request bytes without decoding the whole packet. It compares the two bytes at
 * offsets 8-9 with the BCD form of a message type and slices a 3-byte business type at a fixed
 * offset.
 */
package cn.alberio.protocol.iface.model.common;

import cn.alberio.protocol.common.util.ByteUtil;

import java.util.Arrays;

import org.apache.commons.lang.ArrayUtils;

/**
 * 从带 2 字节长度头的请求报文中读取消息类型和业务类型。
 * 偏移：长度 0-1，tpdu 2-6，加密 7，消息类型 8-9；7100/8100 的业务类型在 11-13，
 * 7101 的业务类型在流水号(16)和重试次数之后的 27-29。输入过短时返回的数组也短，不抛异常。
 */
public class PackageUtil {

    public static boolean isPackage7100(byte[] bytes) {
        // ArrayUtils.subarray clamps out-of-range ends, so a packet shorter than 10 bytes simply
        // compares unequal.
        return Arrays.equals(ArrayUtils.subarray(bytes, 8, 10), ByteUtil.codeBCD("7100"));
    }

    public static byte[] getBusinessTypeFrom7100(byte[] bytes) {
        // Offset 11 is 2 head bytes + 6 common + 2 type + 1 retry, following Package7100's field
        // order.
        return ArrayUtils.subarray(bytes, 11, 14);
    }

    public static byte[] getBusinessTypeFrom7101(byte[] bytes) {
        // Offset 27 is 2 head bytes + 6 common + 2 type + 16 business serial + 1 retry, following
        // Package7101's field order.
        return ArrayUtils.subarray(bytes, 27, 30);
    }

    public static boolean isPackage8100(byte[] bytes) {
        return Arrays.equals(ArrayUtils.subarray(bytes, 8, 10), ByteUtil.codeBCD("8100"));
    }

    public static byte[] getBusinessTypeFrom8100(byte[] bytes) {
        return ArrayUtils.subarray(bytes, 11, 14);
    }
}
