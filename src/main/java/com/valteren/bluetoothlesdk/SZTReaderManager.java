/*
 * Keeps one lazily created instance that connects to a BLE card reader, runs card commands through
 * the shared PlkBleService and reports each outcome to a DeviceManagerCallback. Register the
 * callback with setmCallback before calling any card method, because those methods call it
 * directly, while the connection events skip it when it is unset. Each card method runs
 * synchronously: it converts between byte arrays and hex strings with PlkUtilTool, calls the
 * service, and on PlkException passes null or false to the callback. Connection results come back
 * through the PlkBleConnectCallback methods this class implements.
 */
package com.valteren.bluetoothlesdk;

import android.content.Context;
import android.util.Log;

public class SZTReaderManager implements PlkBleConnectCallback {

    /**
     * Created by the first getInstance(Context) call; later calls return it and ignore their
     * context.
     */
    private static SZTReaderManager sztReaderManager;
    public static PlkBleService plkBleService;
    private static String TAG = "SZTReaderManager";

    // 声明连接导出callback实例
    DeviceManagerCallback deviceManagerCallback;
    ScannerCallback scanCallback;

    private  SZTReaderManager(Context context) {
        plkBleService = PlkBleService.getInstance(context);
        plkBleService.setShowLog(true);
    }
    public  static  SZTReaderManager getInstance(Context context) {
        Log.v(TAG, "call getInstance");
        if( sztReaderManager == null) {
            sztReaderManager = new SZTReaderManager(context);
        }
        return sztReaderManager;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    protected  static SZTReaderManager getInstance() {
        Log.v(TAG, "call getInstance");
        return sztReaderManager;
    }

    /**
     * Only makes sure the singleton exists; the instance is not returned.
     */
    public  static  void DeviceManager(Context context) {
        getInstance(context);
    }

    /**
     * 设置回调
     */
    public void setmCallback(DeviceManagerCallback mCallback) {
        this.deviceManagerCallback = mCallback;
    }

    protected DeviceManagerCallback getmCallback() {
        return this.deviceManagerCallback;
    }

    /**
     * description 连接读写器
     * @param strBleAddr :read address
     */
    public void requestConnectBleDevice(String strBleAddr)
    {
        try {
            // Passing this routes the result to onConnectSuccess, onConnectFailed or
            // onConnectLost. A PlkException is reported as a failed connect.
            plkBleService.connectDevice( strBleAddr, this);
        } catch (PlkException e) {
            e.printStackTrace();
            onConnectFailed(e.getMessage());

        }
    }

    /**
     * description 断开读卡器连接
     */
    public void requestDisConnectDevice()
    {
        try {
            plkBleService.disConnect();
        } catch (PlkException e) {
            e.printStackTrace();
        }
    }


    /**
     * description  searching card
     * @param bytCardType :card type
     */
    public void requestRfmSearchCard(byte bytCardType)
    {
        // Resetting the device yields the card's ATR as a hex string, e.g. "3B00" becomes the
        // bytes {0x3B, 0x00}.
        String atr_string = null;
        try {
            atr_string = plkBleService.resetDevice();
        } catch (PlkException e) {
            e.printStackTrace();
        }
        byte[] atr = null;
        if (atr_string != null) {
            atr = PlkUtilTool.hexStringToByteArray(atr_string);
        }
        // Success means an ATR was received, so a thrown reset reports false with a null ATR; the
        // second argument is always null and the requested card type is passed back unchanged.
        deviceManagerCallback.onReceiveRfmSearchCard(atr != null, null, atr, bytCardType);
    }
    /**
     * description 发送Apdu指令给CPU卡
     * @param bytApduData :send to cpu card
     */
    public void requestRfmSentApduCmd(byte[] bytApduData)
    {
        String resp_string = null;
        // The service works on hex strings, so the APDU goes out as hex and the hex reply is
        // converted back to bytes.
        String apdu_string = PlkUtilTool.byteArrayToHexString(bytApduData);
        try {
            resp_string = plkBleService.transmitDataSync(apdu_string);
        } catch (PlkException e) {
            e.printStackTrace();
        }
        if (resp_string != null) {
            byte[] resp_data = PlkUtilTool.hexStringToByteArray(resp_string);
            deviceManagerCallback.onReceiveRfmSentApduCmd(resp_data);
        } else {
            deviceManagerCallback.onReceiveRfmSentApduCmd(null);
        }
    }
    /**
     * description 关闭会话
     */
    public void requestRfmClose()
    {
        // Stays false when closeSession throws, so the callback still gets exactly one result.
        Boolean retval = false;
        try {
            retval = plkBleService.closeSession();
        } catch (PlkException e) {
            e.printStackTrace();
        }
        deviceManagerCallback.onReceiveRfmClose(retval);
    }
    @Override
    public void onConnectSuccess() {
        if(deviceManagerCallback != null){
            deviceManagerCallback.onReceiveConnectBtDevice(true);
        }
    }

    @Override
    public void onConnectFailed(String msg) {
        // A failed connect and a lost connection both reach the caller as
        // onReceiveDisConnectDevice(true), and the failure message is dropped.
        if(deviceManagerCallback != null){
            deviceManagerCallback.onReceiveDisConnectDevice(true);
        }
    }

    @Override
    public void onConnectLost() {
        if(deviceManagerCallback != null){
            deviceManagerCallback.onReceiveDisConnectDevice(true);
        }
    }

}
