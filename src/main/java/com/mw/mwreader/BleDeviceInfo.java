/*
 * Holds a reader's Bluetooth name, which stays null until setBleName is called.
 */
package com.mw.mwreader;

/**
 * 读卡器的设备信息。
 */
public class BleDeviceInfo {
    private String bleName;

    public String getBleName() {
        return bleName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }
}
