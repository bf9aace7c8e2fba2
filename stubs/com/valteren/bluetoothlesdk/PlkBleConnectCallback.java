// Stand-in for the Plk BLE reader core's connection callback (com.valteren.bluetoothlesdk.PlkBleConnectCallback).
package com.valteren.bluetoothlesdk;

public interface PlkBleConnectCallback {
    void onConnectSuccess();

    void onConnectFailed(String msg);

    void onConnectLost();
}
