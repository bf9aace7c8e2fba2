/*
 * Callback interface through which a Bluetooth card reader manager reports each operation:
 * connecting and disconnecting, initialisation and device authentication, card search, APDU
 * exchange and closing the RF field.
 */
package com.valteren.bluetoothlesdk;

/**
 * SZTReaderManager 的结果回调。
 */
public interface DeviceManagerCallback {

    void onReceiveConnectBtDevice(boolean result);

    void onReceiveDisConnectDevice(boolean result);

    void onReceiveConnectionStatus(boolean result);

    void onReceiveInitCiphy(boolean result);

    void onReceiveDeviceAuth(byte[] bytRandomNum);

    void onReceiveRfmSearchCard(boolean result, byte[] bytCardSnr, byte[] bytAtsData, byte bySak);

    void onReceiveRfmSentApduCmd(byte[] bytApduRsp);

    void onReceiveRfmClose(boolean result);
}
