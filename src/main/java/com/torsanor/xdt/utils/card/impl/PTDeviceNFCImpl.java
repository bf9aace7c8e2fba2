package com.torsanor.xdt.utils.card.impl;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.bledevice.face.BleDeviceManager;
import com.torsanor.xdt.utils.card.face.BleDeviceReceiveApduListener;
import com.torsanor.xdt.utils.card.face.NFCabs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

/**
 * 蓝牙设备APDU通道实现
 */
public class PTDeviceNFCImpl extends NFCabs implements BleDeviceReceiveApduListener {
	/**
	 * Set by openChanel and used by sendRecvApdu and closeChanel.
	 */
	private BleDeviceManager deviceManager;

	/**
	 * Used as a one-shot signal. recieveApdu adds a token and sendRecvApdu waits on poll until
	 * one arrives or the time is up.
	 */
	private BlockingQueue query = new LinkedBlockingQueue();

	private byte[] fApdu = new byte[0];

	/**
	 * Blocks until recieveApdu delivers a reply, at most 10 seconds; without one the answer is
	 * 6A6A. The reply is given a two-byte length prefix.
	 */
	@Override
	public byte[] sendRecvApdu(byte[] cApdu) {
		LogUtil.printLog("TAPASS Rapdu", "数据发送" + ByteUtil.bytesToHexString(cApdu));
		try {
			query.clear();
			deviceManager.sendApduCmd(cApdu);
			// 等待recieveApdu回调返回数据
			if (query.poll(10, TimeUnit.SECONDS) == null) {
				fApdu = null;
			}
			if (fApdu == null) {
				fApdu = ByteUtil.codeBCD("00026A6A");
			} else {
				fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short) fApdu.length, false), fApdu);
			}
		} catch (Exception e) {
			fApdu = ByteUtil.codeBCD("00026A6A");
			e.printStackTrace();
		}
		return fApdu;
	}

	@Override
	public boolean openChanel(Object obj) throws Exception {
		boolean isOk = false;
		if (obj == null) {
			isOk = false;
		} else {
			isOk = true;
			deviceManager = (BleDeviceManager) obj;
		}
		return isOk;
	}

	@Override
	public boolean openChanel(Object obj, Object aid) throws Exception {
		return false;
	}

	@Override
	public boolean closeChanel(Object obj) {
		deviceManager.requestRfmClose();
		return true;
	}

	/**
	 * Called with each raw reply from the device. It stores the reply and wakes the waiting
	 * sendRecvApdu.
	 */
	@Override
	public void recieveApdu(byte[] rapdu) {
		LogUtil.printLog("TAPASS Rapdu", "数据返回" + ByteUtil.bytesToHexString(rapdu));
		fApdu = rapdu;
		query.add("lock");
	}
}
