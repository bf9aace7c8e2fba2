/*
 * Adapts one reader SDK's Scanner and DeviceManager to the app's BleDeviceManager interface as a
 * process-wide singleton. Requests go straight to the scanner or device manager, and each SDK
 * event overridden in initBle is passed unchanged to the single BleDeviceCallback stored by
 * setCallBack. Both SDK objects are built once in the constructor, so only the callback can be
 * swapped later. setCallBack has to come before scanning or sending requests, because the
 * forwarders call callback without a null check.
 */
package com.torsanor.xdt.utils.bledevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.mw.mwreader.BleDeviceInfo;
import com.mw.mwreader.DeviceManager;
import com.mw.mwreader.DeviceManagerCallback;
import com.mw.mwreader.Scanner;
import com.mw.mwreader.ScannerCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;

public class BleDeviceManagerMH implements BleDeviceManager {
    private Context mContext;
    /**
     * Created lazily by the first getDeviceManager call and kept for the life of the process.
     */
    private static BleDeviceManagerMH mManager = null;

    private BleDeviceManagerMH(Context context) {
        mContext = context;
        initBle();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static BleDeviceManagerMH getDeviceManager(Context context) {
        if (mManager == null) {
            mManager = new BleDeviceManagerMH(context);
        }
        return mManager;
    }

    private Scanner scanner;
    private DeviceManager mDeviceManager;
    /**
     * Null until setCallBack runs; every forwarded scan and device event goes to this one object.
     */
    private BleDeviceCallback callback;

    private void initBle() {
        // Scan results and the scan-stopped signal pass through with their arguments unchanged.
        scanner = new Scanner(mContext, new ScannerCallback() {
            @Override
            public void onScanDeviceStopped() {
                callback.onScanDeviceStopped();
            }

            @Override
            public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                callback.onReceiveScanDevice(device, rssi, scanRecord);
            }
        });

        mDeviceManager = new DeviceManager(mContext);
        mDeviceManager.setmCallback(new DeviceManagerCallback() {
            @Override
            public void onReceiveConnectBtDevice(boolean success) {
                callback.onReceiveConnectBtDevice(success);
            }

            @Override
            public void onReceiveDisConnectDevice(boolean flag) {
                callback.onReceiveDisConnectDevice(flag);
            }

            @Override
            public void onReceiveConnectionStatus(boolean success) {
                callback.onReceiveConnectionStatus(success);
            }

            @Override
            public void onReceiveInitCiphy(boolean success) {
                callback.onReceiveInitCiphy(success);
            }

            @Override
            public void onReceiveSetDeviceInitInfo(BleDeviceInfo success) {
                // BleDeviceInfo travels as Object through the callback interface; receivers cast
                // it back.
                callback.onReceiveSetDeviceInitInfo(success);
            }

            @Override
            public void onReceiveGetDeviceVisualInfo(BleDeviceInfo success) {
                callback.onReceiveGetDeviceVisualInfo(success);
            }

            @Override
            public void onReceiveRfmSearchCard(boolean blnIsSuc, byte[] bytCardSn, byte[] bytCardATS, byte cardType) {
                callback.onReceiveRfmSearchCard(blnIsSuc, bytCardSn, bytCardATS, cardType);
            }

            @Override
            public void onReceiveRfmSentApduCmd(byte[] bytApduRtnData) {
                callback.onReceiveRfmSentApduCmd(bytApduRtnData);
            }

            @Override
            public void onReceiveRfmClose(boolean success) {
                callback.onReceiveRfmClose(success);
            }

            @Override
            public void onReceiveDeviceAuth(byte[] success) {
                callback.onReceiveDeviceAuth(success);
            }
        });
    }

    @Override
    public void setCallBack(BleDeviceCallback callBack) {
        // Replacing the callback redirects all later events to the new object; the previous one is
        // not called again.
        callback = callBack;
    }

    @Override
    public void startScan() {
        // Unlike the timed overload, this does not call initialize first.
        scanner.startScan();
    }

    @Override
    public void startScan(long timeout){
        // When initialize returns false nothing is started and this class reports nothing, not
        // even onScanDeviceStopped.
        if (scanner.initialize()) {
            scanner.startScan(timeout);
        }
    }


    @Override
    public void stopScan() {
        scanner.stopScan();
    }

    @Override
    public boolean isScanning() {
        return scanner.isScanning();
    }

    @Override
    public void requestConnectBleDevice(String strBleAddr) {
        mDeviceManager.requestConnectBleDevice(strBleAddr);
    }

    @Override
    public void requestDisConnectDevice() {
        mDeviceManager.requestDisConnectDevice();
    }

    @Override
    public void requestConnectionStatus() {
        mDeviceManager.requestConnectionStatus();
    }

    @Override
    public void requestInitCiphy(byte bytKeyType, byte bytKeyVer, byte[] bytKeyValue) {
        mDeviceManager.requestInitCiphy(bytKeyType, bytKeyVer, bytKeyValue);
    }

    @Override
    public void requestDeivceAuth() {
        mDeviceManager.requestDeivceAuth();
    }

    @Override
    public void requestGetDeviceVisualInfo(Object bleDeviceInfo) {
        // The argument must be a BleDeviceInfo or null; any other object makes this cast throw
        // ClassCastException, and requestSetDeviceInitInfo below casts the same way.
        mDeviceManager.requestGetDeviceVisualInfo((BleDeviceInfo) bleDeviceInfo);
    }

    @Override
    public void requestSetDeviceInitInfo(Object bleDeviceInfo) {
        mDeviceManager.requestSetDeviceInitInfo((BleDeviceInfo) bleDeviceInfo);
    }

    @Override
    public void requestRfmSearchCard(byte bytCardType) {
        mDeviceManager.requestRfmSearchCard(bytCardType);
    }

    @Override
    public void requestRfmSentApduCmd(byte[] bytApduData) {
        mDeviceManager.requestRfmSentApduCmd(bytApduData);
    }

    @Override
    public void requestRfmClose() {
        mDeviceManager.requestRfmClose();
    }

    @Override
    public void sendApduCmd(byte[] apduCommand) {
        // Kept separate from requestRfmSentApduCmd: the two go to different DeviceManager methods
        // here.
        mDeviceManager.sendApduCmd(apduCommand);
    }

}
