// Stand-in for the Plk BLE reader core's hex helper (com.valteren.bluetoothlesdk.PlkUtilTool).
package com.valteren.bluetoothlesdk;

import cn.alberio.protocol.common.util.ByteUtil;

public class PlkUtilTool {

    public static byte[] hexStringToByteArray(String hex) {
        return ByteUtil.codeBCD(hex);
    }

    /** Upper-case hex. */
    public static String byteArrayToHexString(byte[] bytes) {
        return ByteUtil.bytesToHexString(bytes).toUpperCase();
    }
}
