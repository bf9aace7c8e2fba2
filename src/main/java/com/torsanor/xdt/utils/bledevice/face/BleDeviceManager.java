/*
 * Abstracts BLE reader operations. Every request returns void, and its result is delivered to the
 * BleDeviceCallback registered through setCallBack.
 */
package com.torsanor.xdt.utils.bledevice.face;

public interface BleDeviceManager {
    void setCallBack(BleDeviceCallback callback);
    void startScan();
    void startScan(long period);
    void stopScan();
    boolean isScanning();
    void requestConnectBleDevice(String strBleAddr);
    void requestDisConnectDevice();
    void requestConnectionStatus();
    void requestInitCiphy( byte bytKeyType, byte bytKeyVer,byte[] bytKeyValue);
    void requestDeivceAuth();
    /**
     * Takes Object here and in requestSetDeviceInitInfo. BleDeviceManagerXD casts these to its SDK
     * types, so callers must pass those types.
     */
    void requestGetDeviceVisualInfo( Object setVisual);
    void requestSetDeviceInitInfo(Object setBase);
    void requestRfmSearchCard(byte bytCardType);
    void requestRfmSentApduCmd(byte[] bytApduData);
    void requestRfmClose();
    void sendApduCmd(byte[] bytApduData);
}
