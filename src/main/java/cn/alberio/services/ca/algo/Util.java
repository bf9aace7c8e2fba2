/*
 * Thin conversion helpers: hex to bytes through ByteUtil, upper-case hex out, plus hex-to-int and
 * int-to-hex conversions written here.
 */
package cn.alberio.services.ca.algo;

import cn.alberio.protocol.common.util.ByteUtil;

import org.apache.commons.lang.ArrayUtils;

/**
 * 二维码算法用到的十六进制与数值转换。
 */
public class Util {

    public static byte[] hexToByte(String hex) {
        return ByteUtil.codeBCD(hex);
    }

    /** 大写十六进制 */
    public static String byteToHex(byte[] bytes) {
        return ByteUtil.bytesToHexString(bytes).toUpperCase();
    }

    public static byte[] subarray(byte[] bytes, int start, int end) {
        return ArrayUtils.subarray(bytes, start, end);
    }

    /** 十六进制文本转十进制数值 */
    public static int hexStringToAlgorism(String hex) {
        // The text is parsed as a long and cut to an int, so "FFFFFFFF" gives -1 rather than
        // failing.
        return (int) Long.parseLong(hex, 16);
    }

    /** 数值转十六进制文本，前面补 0 到 width 位 */
    public static String algorismToHexString(int value, int width) {
        String hex = Integer.toHexString(value).toUpperCase();
        StringBuilder sb = new StringBuilder();
        // This only pads: with value 26 and width 4, "1A" becomes "001A", and a hex string longer
        // than width is kept whole.
        for (int i = hex.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    public static byte[] codeBCD(String str) {
        return ByteUtil.codeBCD(str);
    }
}
