// Stand-in for the Plk BLE reader core's scan callback (com.valteren.bluetoothlesdk.PlkBleScanCallback).
package com.valteren.bluetoothlesdk;

import java.util.ArrayList;

public interface PlkBleScanCallback {
    void onScannedWithDevice(PlkBleDeviceInfo device);

    void onScannedFinish(ArrayList<PlkBleDeviceInfo> devices);

    void onScannedFailed(String msg);
}
