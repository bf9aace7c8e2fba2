// Stand-in for the Snowball access SDK's device info (com.elterix.common.util.DeviceUtil).
package com.elterix.common.util;

import android.os.Build;

public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceVendor() {
        return Build.MANUFACTURER;
    }
}
