/*
 * Receives SZTReaderScanner results: a call for each found device, then one when scanning ends.
 */
package com.valteren.bluetoothlesdk;

import android.bluetooth.BluetoothDevice;

public interface ScannerCallback {
    public void onReceiveScanDevice( BluetoothDevice device, int rssi, byte[] scanRecord );  //接收扫描设备
    public void onScanDeviceStopped( );  //扫描结束
}
