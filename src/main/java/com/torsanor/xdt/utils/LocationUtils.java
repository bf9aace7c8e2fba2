/*
 * Maps a Tencent location coordinate-type constant to a display name. Any type other than the two
 * handled returns "未知".
 */
package com.torsanor.xdt.utils;

import com.tencent.map.geolocation.TencentLocationManager;

/**
 * 定位相关
 */
public class LocationUtils {

    /** 坐标系类型的名称，如1为"GCJ-02" */
    public static String toString(int coordinateType) {
        if (coordinateType == TencentLocationManager.COORDINATE_TYPE_GCJ02) {
            return "GCJ-02";
        } else if (coordinateType == TencentLocationManager.COORDINATE_TYPE_WGS84) {
            return "WGS84";
        }
        return "未知";
    }
}
