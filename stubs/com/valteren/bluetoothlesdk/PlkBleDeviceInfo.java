// Stand-in for the Plk BLE reader core's scan result (com.valteren.bluetoothlesdk.PlkBleDeviceInfo).
package com.valteren.bluetoothlesdk;

import android.bluetooth.BluetoothDevice;

public class PlkBleDeviceInfo {
    private final BluetoothDevice device;
    private final int rssi;

    PlkBleDeviceInfo(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
