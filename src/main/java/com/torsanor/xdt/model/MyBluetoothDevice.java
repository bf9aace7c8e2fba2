/*
 * Wraps a BluetoothDevice so that lists and sets compare readers by hardware address instead of by
 * object identity.
 */
package com.torsanor.xdt.model;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的蓝牙读卡器。地址相同即为同一设备，重复的扫描结果不再加入列表
 */
public class MyBluetoothDevice {

    private BluetoothDevice bluetoothDevice;

    public MyBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    @Override
    public boolean equals(Object o) {
        // Both equals and hashCode use getAddress(), which keeps them consistent. A wrapper around
        // a null device throws NullPointerException here.
        return o instanceof MyBluetoothDevice
                && bluetoothDevice.getAddress().equals(((MyBluetoothDevice) o).bluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        return bluetoothDevice.getAddress().hashCode();
    }
}
