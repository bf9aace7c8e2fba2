// Stand-in for the BLE reader vendor SDK's device set-up data (com.siodata.bleSdk.BleDeviceInitInfo).
package com.siodata.bleSdk;

public class BleDeviceInitInfo {
}
