/*
 * Adapts a second reader SDK, SZTReaderScanner and SZTReaderManager, to the same BleDeviceManager
 * interface, again as a process-wide singleton. Scanning, connecting, disconnecting, card search,
 * APDU exchange and closing are passed to the SDK objects. Their events are forwarded to the
 * BleDeviceCallback set with setCallBack, which has to be set before any event arrives, since the
 * forwarders do not check for null. The DeviceManagerCallback here overrides no set-init-info or
 * visual-info event, so those never reach the callback from this class.
 */
package com.torsanor.xdt.utils.bledevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.valteren.bluetoothlesdk.DeviceManagerCallback;
import com.valteren.bluetoothlesdk.SZTReaderManager;
import com.valteren.bluetoothlesdk.SZTReaderScanner;
import com.valteren.bluetoothlesdk.ScannerCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceCallback;
import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;

public class BleDeviceManagerPLK implements BleDeviceManager {
    private Context mContext;
    private static BleDeviceManagerPLK mManager = null;

    private BleDeviceManagerPLK(Context context) {
        mContext = context;
        initBle();
    }

    /**
     * Same lazy singleton as the MH adapter: only the first caller's context is used.
     */
    public static BleDeviceManagerPLK getDeviceManager(Context context) {
        if (mManager == null) {
            mManager = new BleDeviceManagerPLK(context);
        }
        return mManager;
    }

    private SZTReaderScanner scanner;
    private SZTReaderManager mDeviceManager;
    private BleDeviceCallback callback;

    private void initBle() {
        // Both SDK objects come from their own getInstance methods, and the Scanner call registers
        // the scan listener on that shared scanner.
        scanner = SZTReaderScanner.getInstance(mContext);
        scanner.Scanner(mContext, new ScannerCallback() {
            @Override
            public void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
                callback.onReceiveScanDevice(device, rssi, scanRecord);
            }

            @Override
            public void onScanDeviceStopped() {
                callback.onScanDeviceStopped();
            }
        });

        mDeviceManager = SZTReaderManager.getInstance(mContext);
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
        callback = callBack;
    }

    @Override
    public void startScan() {
        scanner.startScan();
    }

    @Override
    public void startScan(long timeout) {
        // Starts the timed scan directly, with no initialize check as in the MH adapter.
        scanner.startScan(timeout);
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
    }

    @Override
    public void requestInitCiphy(byte bytKeyType, byte bytKeyVer, byte[] bytKeyValue) {

    }

    @Override
    public void requestDeivceAuth() {
    }

    @Override
    public void requestGetDeviceVisualInfo(Object bleDeviceInfo) {
    }

    @Override
    public void requestSetDeviceInitInfo(Object bleDeviceInfo) {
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
        // Routed to requestRfmSentApduCmd, so on this reader sendApduCmd and requestRfmSentApduCmd
        // make the same SDK call.
        mDeviceManager.requestRfmSentApduCmd(apduCommand);
    }

}
