/*
 * Gives FeliCa cards the shared NFC channel contract. openChanel connects to the tag, polls with a
 * fixed system code, records the card ID and starts a heartbeat thread. sendRecvApdu then relays
 * commands through the same FeliCa wrapper, so openChanel must run first.
 */
package com.torsanor.xdt.utils.card.impl;

import android.nfc.Tag;
import android.nfc.tech.NfcF;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.card.CardOperatorUtils;
import com.torsanor.xdt.utils.card.FeliCa;
import com.torsanor.xdt.utils.card.face.NFCabs;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

/**
 * FeliCa卡nfc操作类
 */
public class CCardNFCImpl extends NFCabs {
	private NfcF nfcf;

	public byte[] physicId;
	private FeliCa.Tag felica;

	/**
	 * These two bytes are turned into the short system code that openChanel passes to polling.
	 */
	private byte[] SYS_SZT =
			new byte[]
					{
							(byte) 0x80, 0x05,
					};

	@Override
	public byte[] sendRecvApdu(byte[] cApdu) {
		byte[] fApdu;
		try {
			// Any failure, including felica not yet set, gives the fixed fallback reply. A real
			// reply gains a two-byte length prefix, so 16 bytes come back as 18.
			fApdu = felica.transceive(cApdu);
			if (fApdu == null) {
				fApdu = ByteUtil.codeBCD("00026A6A");
			} else {
				fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short) fApdu.length, false), fApdu);
			}
		} catch (Exception e) {
			fApdu = ByteUtil.codeBCD("00026A6A");
		}
		return fApdu;
	}

	@Override
	public boolean openChanel(Object obj) throws Exception {
		boolean isOk = false;
		if (obj != null) {
			nfcf = NfcF.get((Tag) obj);
			if (nfcf != null) {
				LogUtil.printLog("openChanel==>" + "Chanel is open", "" + nfcf.isConnected());
				felica = new FeliCa.Tag(nfcf);
				felica.connect();
				felica.polling(ByteUtil.bytesToShort(SYS_SZT, false));
				physicId = felica.getIDm().getBytes();
				CardOperatorUtils.getInstance().startHeartBeatThread(felica);
				isOk = true;
			}
		}
		return isOk;
	}

	@Override
	public boolean openChanel(Object obj, Object aid) throws Exception {
		return false;
	}

	@Override
	public boolean closeChanel(Object obj) {
		nfcf = null;
		return true;
	}

}
