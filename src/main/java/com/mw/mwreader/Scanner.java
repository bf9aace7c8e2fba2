/*
 * Wraps Bluetooth LE scanning. initialize looks up the adapter, the startScan methods begin a scan
 * whose results go straight to the ScannerCallback, and stopScan ends the scan and reports the
 * stop. Until initialize succeeds, the adapter is null, so starting and stopping do nothing and
 * isScanning is false. The timed start posts stopScan on a Handler bound to the thread that built
 * the Scanner.
 */
package com.mw.mwreader;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class Scanner {
	
	private Context mContext;
	private String TAG = Scanner.class.getSimpleName();
	private ScannerCallback mScannerCallback;
	private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    /**
     * Holds the return value of startLeScan, so it stays false if the scan did not start.
     */
    private boolean mScanning;
	

    public Scanner(Context context, ScannerCallback callback) {
		super();
		this.mContext = context;
		this.mScannerCallback = callback;
		mHandler = new Handler();
	}
    
    // Device scan callback.  
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            mScannerCallback.onReceiveScanDevice(device, rssi, scanRecord);
        }
    };
	
	public void startScan() {
		if(mBluetoothAdapter != null){
			mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
		}
    }
	
	/**
	 * Example: a timeoutms of 10000 stops the scan after ten seconds, unless stopScan runs first
	 * and cancels the pending stop.
	 */
	public void startScan(long timeoutms) {
		if(mBluetoothAdapter != null){
			mHandler.postDelayed(new Runnable() {
	            @Override
	            public void run() {  
	            	stopScan();
	            }
	        }, timeoutms); 
			
			mScanning = mBluetoothAdapter.startLeScan(mLeScanCallback);
		}
		
    }
	
	public void stopScan() {
		if(mBluetoothAdapter != null){
			// Passing null removes every pending callback, so any scheduled timed stop is
			// cancelled. onScanDeviceStopped is reported even if no scan was running.
			mHandler.removeCallbacksAndMessages(null);
			mScanning = false;
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			mScannerCallback.onScanDeviceStopped();
		}
		
    }
	
	public boolean isScanning() {
		return mBluetoothAdapter == null ? false : mScanning;
	}
	
	/**
	 * Must run before scanning. Returns false when the Bluetooth service or adapter is
	 * unavailable. The manager is fetched once; the adapter is fetched on every call.
	 */
	public boolean initialize() {
		// For API level 18 and above, get a reference to BluetoothAdapter through  
        // BluetoothManager.  
        if (mBluetoothManager == null) {  
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);  
            if (mBluetoothManager == null) {  
                Log.e(TAG, "Unable to initialize BluetoothManager.");  
                return false;  
            }  
        }  
  
        mBluetoothAdapter = mBluetoothManager.getAdapter();  
        if (mBluetoothAdapter == null) {  
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");  
            return false;  
        }  
  
        return true;
	}
}
