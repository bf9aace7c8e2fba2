/*
 * Callback through which a device hands back received response APDU bytes.
 */
package com.torsanor.xdt.utils.card.face;

/**
 * 蓝牙设备数据返回的接口类,使用接口回调传输数据
 */
public interface BleDeviceReceiveApduListener {
	public void recieveApdu(byte[] rapdu);
}
