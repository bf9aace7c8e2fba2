/*
 * Wraps a vendor BLE scanner and device-manager SDK behind the BleDeviceManager interface, using
 * one lazily created instance per process. The constructor builds the scanner and the device
 * manager once. Every SDK event is passed unchanged to the single BleDeviceCallback held in
 * callback. Scan methods go to the scanner and all other requests go to the device manager.
 * Requests return nothing, so each outcome arrives later through the matching callback method.
 * setCallBack must run before any scan or request raises an event, because the forwarding
 * listeners call callback without a null check.
 */
package com.torsanor.xdt.utils.bledevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.siodata.bleSdk.BleDeviceInitInfo;
import com.siodata.bleSdk.BleDeviceVisualInfo;
import com.siodata.bleSdk.TPSDeviceManager;
import com.siodata.bleSdk.TPSDeviceManagerCallback;
import com.siodata.bleSdk.TPScanner;
import com.siodata.bleSdk.TPScannerCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;

public class BleDeviceManagerXD implements BleDeviceManager {
    private TPScanner scanner;
    private Context mContext;
    private TPSDeviceManager mDeviceManager;
    /**
     * Shared instance. It is created on the first getDeviceManager call and then reused.
     */
    private static BleDeviceManagerXD mManager = null;
    /**
     * The listeners read this field when each event fires, not when they are registered. Calling
     * setCallBack again therefore redirects all later events to the new receiver.
     */
    private BleDeviceCallback callback;
    private BleDeviceManagerXD(Context mContext) {
        this.mContext = mContext;
        initBle();
    }

    /**
     * Only the first call's Context is kept. Later calls return the same instance and ignore their
     * argument.
     */
    public static BleDeviceManagerXD getDeviceManager(Context mContext) {
        if (mManager == null) {
            mManager = new BleDeviceManagerXD(mContext);
        }
        return mManager;
    }

    /**
     * Runs once, from the constructor. Both SDK objects are bound to mContext and keep their
     * listeners for the life of the instance.
     */
    private void initBle() {
        scanner = new TPScanner(mContext, new TPScannerCallback() {

            @Override
            public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                callback.onReceiveScanDevice(device,rssi,scanRecord);
            }

            @Override
            public void onScanDeviceStopped() {
                callback.onScanDeviceStopped();
            }
        });

        // 初始化SDK
        mDeviceManager = new TPSDeviceManager(mContext);
        // Each override forwards its arguments as they are. The SDK's typed BleDeviceInitInfo and
        // BleDeviceVisualInfo reach the callback through its Object parameters.
        mDeviceManager.setCallBack(new TPSDeviceManagerCallback(){
            @Override
            public void onReceiveConnectBtDevice(boolean blnIsSuccess) {
                    callback.onReceiveConnectBtDevice(blnIsSuccess);
            }
            @Override
            public void onReceiveDisConnectDevice(boolean blnIsSuccess) {
                    callback.onReceiveDisConnectDevice(blnIsSuccess);
            }
            @Override
            public void onReceiveConnectionStatus(boolean connectionStatus) {
                    callback.onReceiveConnectionStatus(connectionStatus);
            }
            @Override
            public void onReceiveInitCiphy(boolean blnIsSuccess) {
                callback.onReceiveInitCiphy(blnIsSuccess);
            }

            @Override
            public void onReceiveSetDeviceInitInfo(BleDeviceInitInfo setInitSuccess) {
                callback.onReceiveSetDeviceInitInfo(setInitSuccess);
            }
            @Override
            public void onReceiveGetDeviceVisualInfo(BleDeviceVisualInfo getVisual) {
                    callback.onReceiveGetDeviceVisualInfo(getVisual);
            }
            @Override
            public void onReceiveRfmSearchCard(boolean blnIsSuccess, byte[] bytUid, byte[] bytATR, byte bytCardType) {
                callback.onReceiveRfmSearchCard(blnIsSuccess,bytUid,bytATR,bytCardType);
            }
            @Override
            public void onReceiveRfmSentApduCmd(byte[] bytApduCmdRespData) {
                    callback.onReceiveRfmSentApduCmd(bytApduCmdRespData);
            }
            @Override
            public void onReceiveRfmClose(boolean blnCloseSuccess) {
                callback.onReceiveRfmClose(blnCloseSuccess);
            }

            @Override
            public void onReceiveDeviceUpdateProgress(float progress) {
                callback.onReceiveDeviceUpdateProgress(progress);
            }

            @Override
            public void onReceiveDeviceUpdate(boolean blnIsSuccess) {
                callback.onReceiveDeviceUpdate(blnIsSuccess);
            }

            @Override
            public void onReceiveDeviceAuth(byte[] data) {
                callback.onReceiveDeviceAuth(data);
            }
        });

    }

    //设置回调
    @Override
    public void setCallBack(BleDeviceCallback callBack) {
        // Holds a single listener. A new call replaces the previous one rather than adding to it.
        this.callback = callBack;
    }
    //开始扫描
    @Override
    public void startScan() {
        scanner.startScan();
    }

    //开始扫描,可以指定扫描时间
    @Override
    public void startScan(long period) {
        scanner.startScan(period);
    }

    //停止扫描
    @Override
    public void stopScan() {
        scanner.stopScan();
    }


    //获取扫描状态
    @Override
    public boolean isScanning() {
        return scanner.isScanning();
    }
//--------------------------------------------------------------------------------------
    /**
     * 连接蓝牙设备
     * @param strBleAddr : 蓝牙地址
     */
    @Override
    public void requestConnectBleDevice(String strBleAddr){
        // The result comes back through onReceiveConnectBtDevice.
        mDeviceManager.requestConnectBleDevice( strBleAddr);
    }

    /**
     * 断开蓝牙设备
     */
    @Override
    public void requestDisConnectDevice(){
        mDeviceManager.requestDisConnectDevice();
    }

    /**
     * 请求蓝牙连接状态
     */
    @Override
    public void requestConnectionStatus(){
        mDeviceManager.requestConnectionStatus();
    }

    /**
     * 密钥同步
     * @param bytKeyType    密钥类型
     * @param bytKeyVer   密钥版本
     * @param bytKeyValue  密钥
     */
    @Override
    public void requestInitCiphy(byte bytKeyType, byte bytKeyVer, byte[] bytKeyValue){
        // Passes the key type, version and value straight to the SDK. Success or failure comes
        // back through onReceiveInitCiphy.
        mDeviceManager.requestInitCiphy( bytKeyType,  bytKeyVer,  bytKeyValue);
    }
    /**
     * 请求设备认证
     */
    @Override
    public void requestDeivceAuth(){
        // The interface spells the name requestDeivceAuth, but this calls the SDK's
        // requestDeviceAuth. Its data comes back through onReceiveDeviceAuth.
        mDeviceManager.requestDeviceAuth();
    }

    /**
     * 请求获取蓝牙设备的可视信息
     */
    @Override
    public void requestGetDeviceVisualInfo(Object setVisual){
        // The argument must be a BleDeviceVisualInfo or null. Any other type throws
        // ClassCastException before the SDK is reached.
        mDeviceManager.requestGetDeviceVisualInfo((BleDeviceVisualInfo)setVisual);
    }

    /**
     * 请求设置蓝牙设备的初始化信息
     */
    @Override
    public void requestSetDeviceInitInfo(Object setBase){
        // The argument must be a BleDeviceInitInfo or null. Any other type throws
        // ClassCastException here.
        mDeviceManager.requestSetDeviceInitInfo((BleDeviceInitInfo)setBase);
    }
    /**
     * 请求射频检卡
     * @param bytCardType 卡类型
     */
    @Override
    public void requestRfmSearchCard(byte bytCardType){
        // The outcome comes back through onReceiveRfmSearchCard, with the UID, ATR and card type
        // byte.
        mDeviceManager.requestRfmSearchCard(bytCardType);
    }
    /**
     * 请求射频发送电文
     * @param bytApduData APDU电文
     */
    @Override
    public void requestRfmSentApduCmd(byte[] bytApduData){
            // The card's response bytes come back through onReceiveRfmSentApduCmd.
            mDeviceManager.requestRfmSentApduCmd(bytApduData);
    }
    /**
     * 请求射频关闭
     */
    @Override
    public void requestRfmClose(){
        mDeviceManager.requestRfmClose();
    }

    /**
     * 通道（TPDU）
     * @param bytApduData APDU电文
     */
    @Override
    public void  sendApduCmd(byte[] bytApduData){
        mDeviceManager.sendApduCmd(bytApduData);
    }
}
