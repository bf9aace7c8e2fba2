/*
 * Hex helpers that delegate to ByteUtil.
 */
package com.mw.mwreader;

import cn.alberio.protocol.common.util.ByteUtil;

import org.apache.commons.lang.ArrayUtils;

public class Utils {

    public static byte[] hexStringToBytes(String hex) {
        return ByteUtil.codeBCD(hex);
    }

    public static String bytesToHexString(byte[] data, int offset, int len) {
        // ArrayUtils.subarray clamps the end index, so a len that runs past the array yields fewer
        // bytes rather than an exception.
        return ByteUtil.bytesToHexString(ArrayUtils.subarray(data, offset, offset + len));
    }
}
