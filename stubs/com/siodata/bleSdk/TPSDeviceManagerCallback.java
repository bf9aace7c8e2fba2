// Stand-in for the BLE reader vendor SDK's device callback (com.siodata.bleSdk.TPSDeviceManagerCallback).
package com.siodata.bleSdk;

public interface TPSDeviceManagerCallback {
    void onReceiveConnectBtDevice(boolean blnIsSuccess);

    void onReceiveDisConnectDevice(boolean blnIsSuccess);

    void onReceiveConnectionStatus(boolean connectionStatus);

    void onReceiveInitCiphy(boolean blnIsSuccess);

    void onReceiveSetDeviceInitInfo(BleDeviceInitInfo info);

    void onReceiveGetDeviceVisualInfo(BleDeviceVisualInfo info);

    void onReceiveRfmSearchCard(boolean blnIsSuccess, byte[] bytUid, byte[] bytATR, byte bytCardType);

    void onReceiveRfmSentApduCmd(byte[] bytApduCmdRespData);

    void onReceiveRfmClose(boolean blnCloseSuccess);

    void onReceiveDeviceUpdateProgress(float progress);

    void onReceiveDeviceUpdate(boolean blnIsSuccess);

    void onReceiveDeviceAuth(byte[] data);
}
