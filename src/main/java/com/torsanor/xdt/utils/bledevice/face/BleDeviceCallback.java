/*
 * Receives the scan and device events that BleDeviceManagerXD forwards from the SDK. Each method
 * answers one scan or request of BleDeviceManager and is called asynchronously.
 */
package com.torsanor.xdt.utils.bledevice.face;

import android.bluetooth.BluetoothDevice;

public interface BleDeviceCallback {
    void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
    void onScanDeviceStopped();
    void onReceiveConnectBtDevice(boolean blnIsSuccess);
    void onReceiveDisConnectDevice(boolean blnIsSuccess);
    void onReceiveConnectionStatus(boolean connectionStatus);
    void onReceiveInitCiphy(boolean blnIsSuccess);
    /**
     * Typed as Object. BleDeviceManagerXD passes a BleDeviceInitInfo here and a
     * BleDeviceVisualInfo to onReceiveGetDeviceVisualInfo, so implementations must cast back.
     */
    void onReceiveSetDeviceInitInfo(Object setInitSuccess);
    void onReceiveGetDeviceVisualInfo(Object getVisual);
    void onReceiveRfmSearchCard(boolean blnIsSuccess, byte[] bytUid, byte[] bytATR, byte bytCardType);
    void onReceiveRfmSentApduCmd(byte[] bytApduCmdRespData);
    void onReceiveRfmClose(boolean blnCloseSuccess);
    void onReceiveDeviceUpdateProgress(float progress);
    void onReceiveDeviceUpdate(boolean blnIsSuccess);
    void onReceiveDeviceAuth(byte[] data);
}
