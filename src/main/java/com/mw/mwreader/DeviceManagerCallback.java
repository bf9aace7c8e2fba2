/*
 * Receives the results of DeviceManager requests. Card and APDU results arrive on the Handler's
 * thread; connect, disconnect, status and init-info results arrive on the calling thread.
 */
package com.mw.mwreader;

public interface DeviceManagerCallback {

	void onReceiveConnectBtDevice(boolean result);
	
	void onReceiveDisConnectDevice(boolean result);
	
	void onReceiveConnectionStatus(boolean result);
	
	void onReceiveInitCiphy(boolean result);
	
	void onReceiveDeviceAuth(byte[] bytRandomNum);
	
	void onReceiveGetDeviceVisualInfo(BleDeviceInfo bleDeviceInfo);
	
	void onReceiveSetDeviceInitInfo(BleDeviceInfo bleDeviceInfo);
	
	void onReceiveRfmSearchCard(boolean result, byte[] bytCardSnr, byte[] bytAtsData, byte bySak);
	
	void onReceiveRfmSentApduCmd(byte[] bytApduRsp);
	
	void onReceiveRfmClose(boolean result);
	
}
