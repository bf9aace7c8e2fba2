// Stand-in for the BLE reader vendor SDK's device information (com.siodata.bleSdk.BleDeviceVisualInfo).
package com.siodata.bleSdk;

public class BleDeviceVisualInfo {
}
