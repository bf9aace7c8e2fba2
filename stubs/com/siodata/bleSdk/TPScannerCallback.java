// Stand-in for the BLE reader vendor SDK's scan callback (com.siodata.bleSdk.TPScannerCallback).
package com.siodata.bleSdk;

import android.bluetooth.BluetoothDevice;

public interface TPScannerCallback {
    void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);

    void onScanDeviceStopped();
}
