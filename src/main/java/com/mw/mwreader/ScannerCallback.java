/*
 * Receives each scan result, and the notice that scanning stopped, from Scanner.
 */
package com.mw.mwreader;

import android.bluetooth.BluetoothDevice;

public interface ScannerCallback {

	void onReceiveScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord);
	
	void onScanDeviceStopped();
	
}
