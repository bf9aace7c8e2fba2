/*
 * Wraps the PlkBleService scan in a singleton that forwards each found device, and the end of the
 * scan, to a ScannerCallback. startScan(long) also arms a main-thread timer that calls stopScan.
 * The service reports through the PlkBleScanCallback methods, and a finished scan and a failed
 * scan both arrive as onScanDeviceStopped. Scanner stores the callback on the instance it is
 * called on.
 */
package com.valteren.bluetoothlesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class SZTReaderScanner implements PlkBleScanCallback{
    private static SZTReaderScanner sztReaderScanner;
    public static PlkBleService plkBleService;
    private static String TAG = "SZTReaderScanner";

    // 声明连接导出callback实例
    ScannerCallback scanCallback;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread started the
     * scan.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private SZTReaderScanner(Context context) {

        plkBleService = PlkBleService.getInstance(context);
        plkBleService.setShowLog(true);
    }
    public  static SZTReaderScanner getInstance(Context context) {
        Log.v(TAG, "call getInstance");
        if( sztReaderScanner == null) {
            sztReaderScanner = new SZTReaderScanner(context);
        }
        return sztReaderScanner;
    }

    public void Scanner(Context mContext, ScannerCallback mScannerCallback){
        getInstance(mContext);
        this.scanCallback = mScannerCallback;
    }


    public void startScan() {
        Log.v(TAG, "call startScan");

        // No timer is armed here, so the scan runs until stopScan or until the service finishes
        // it.
        if (plkBleService.scanBleDevice(this)){


        }
    }
    public void startScan(long timeoutInMillis) {
        Log.v(TAG, "call startScan");

        if (plkBleService.scanBleDevice(this)){
            // the scan stops once the given time is up; a new scan drops the earlier scan's stop
            timeoutHandler.removeCallbacksAndMessages(null);
            // Example: startScan(5000) at t=0 and then startScan(3000) at t=1000 leave only one
            // stop, at t=4000.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            }, timeoutInMillis);

        }
    }
    /**
     * Leaves any pending timeout in place; only startScan(long) clears it.
     */
    public void stopScan() {
        Log.v(TAG, "call stopScan");
        plkBleService.stopScanBleDevice();
    }
    /**
     * Checks whether BLE scanning is active or inactive
     */
    public boolean isScanning( ) {
        return false;
    }

    /* implementions for PlkBleScanCallback */
    @Override
    public void onScannedWithDevice( PlkBleDeviceInfo scannedDevice ) {

        byte[] scanRecord = new byte[10];

        if(scanCallback != null){
            // Passes the device and RSSI from PlkBleDeviceInfo, with the fixed 10-byte array as
            // scanRecord.
            scanCallback.onReceiveScanDevice( scannedDevice.getDevice(), scannedDevice.getRssi(), scanRecord);  //接收扫描设备
        }
    }

    @Override
    public void onScannedFinish( ArrayList<PlkBleDeviceInfo> scannedDeviceList) {
        // The collected device list is not forwarded; callers gather devices from
        // onReceiveScanDevice.
        if(scanCallback != null){
            scanCallback.onScanDeviceStopped();  //扫描结束
        }
    }
    @Override
    public void onScannedFailed(String msg) {
        // The failure message is dropped, so callers see the same signal as a normal end.
        if(scanCallback != null){
            scanCallback.onScanDeviceStopped();  //扫描设备失败
        }
    }

}
