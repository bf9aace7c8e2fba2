/*
 * Gives an empty body for each BleDeviceCallback event, so a subclass or anonymous instance
 * overrides only the events it needs; the card search result is the one event with behaviour here,
 * and it is only logged.
 */
package com.torsanor.xdt.utils.bledevice;

import android.bluetooth.BluetoothDevice;

import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

public class BleDeviceCallbackImpl implements BleDeviceCallback{

    @Override
    public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {

    }

    @Override
    public void onScanDeviceStopped() {

    }

    @Override
    public void onReceiveConnectBtDevice(boolean success) {

    }

    @Override
    public void onReceiveDisConnectDevice(boolean success) {

    }

    @Override
    public void onReceiveConnectionStatus(boolean success) {

    }

    @Override
    public void onReceiveInitCiphy(boolean success) {

    }

    /**
     * BleDeviceManagerMH passes a BleDeviceInfo here as an Object, so an override must cast it
     * back to read it.
     */
    @Override
    public void onReceiveSetDeviceInitInfo(Object success) {

    }

    @Override
    public void onReceiveGetDeviceVisualInfo(Object success) {

    }

    @Override
    public void onReceiveRfmSearchCard(boolean blnIsSuc, byte[] bytCardSn, byte[] bytCardATS, byte cardType) {
        // Only the success flag is logged; the card serial, ATS and card type are dropped.
        LogUtil.printLog("BleDeviceCallbackImpl","蓝牙设备寻卡回调"+blnIsSuc);
    }

    @Override
    public void onReceiveRfmSentApduCmd(byte[] bytApduRtnData) {

    }

    @Override
    public void onReceiveRfmClose(boolean success) {

    }

    @Override
    public void onReceiveDeviceUpdateProgress(float progress) {

    }

    @Override
    public void onReceiveDeviceUpdate(boolean success) {

    }

    @Override
    public void onReceiveDeviceAuth(byte[] success) {

    }
}
