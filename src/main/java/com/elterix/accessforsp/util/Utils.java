/*
 * Packs three header values into a new HashMap on each call, so callers may add to the returned
 * map freely.
 */
package com.elterix.accessforsp.util;

import android.content.Context;

import com.elterix.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * 请求头：调用方的包名和本机的型号、厂商，服务端据此给出可绑定的 SE 服务。
     */
    public static Map<String, String> buildRequestHeadMap(Context context) {
        Map<String, String> head = new HashMap<String, String>();
        // The value comes from the given Context, so it names the app that context belongs to.
        head.put("package_name", context.getPackageName());
        head.put("device_model", DeviceUtil.getInstance().getDeviceModel());
        head.put("device_vendor", DeviceUtil.getInstance().getDeviceVendor());
        return head;
    }
}
