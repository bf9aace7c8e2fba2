/*
 * Opens an IsoDep link to a tag, relays command APDUs over it with a two-byte length prefix on
 * each reply, reads a two-byte card code from the historical bytes, and closes the link.
 * openChanel must succeed before sendRecvApdu, getCardCode or closeChanel can do real work, since
 * all of them use the dep it sets.
 */
package com.torsanor.xdt.utils.card.impl;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.card.face.NFCabs;

import java.io.IOException;

import org.apache.commons.lang.ArrayUtils;

import szt.uniriho.com.isztlibrary.utils.LogUtil;

/** 普通的IsoDep卡nfc实现类 */
public class CommonCardNFCImpl extends NFCabs
{
	private IsoDep dep;

	public byte[] physicId;

	@Override
	public byte[] sendRecvApdu(byte[] cApdu)
	{
		byte[] fApdu;
		try
		{
			// A lost tag gets its own fallback reply, separate from the one used for other errors,
			// so callers can tell the two cases apart.
			fApdu = dep.transceive(cApdu);
			if (fApdu == null)
			{
				fApdu = ByteUtil.codeBCD("00026A6A");
			}
			else
			{
				fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short) fApdu.length, false), fApdu);
			}
		}

		catch (TagLostException te)
		{
			fApdu = ByteUtil.codeBCD("00027A7A");
		}
		catch (Exception e)
		{
			fApdu = ByteUtil.codeBCD("00026A6A");
			e.printStackTrace();
		}
		return fApdu;
	}

	@Override
	public boolean openChanel(Object obj) throws Exception
	{
		boolean isOpen = false;
		if (obj != null)
		{
			dep = IsoDep.get((Tag) obj);
			if (dep != null)
			{
				LogUtil.printLog("openChanel==>Chanel is open", ""
						+ dep.isConnected());
				try
				{
					dep.connect();
					isOpen = true;
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// A failure to connect comes out as an Exception with an empty message rather
					// than a false return.
					throw new Exception("");
				}
			}
		}
		return isOpen;
	}

	@Override
	public boolean openChanel(Object obj1, Object obje) throws Exception
	{
		return false;
	}

	public byte[] getCardCode()
	{
		byte[] code;
		try
		{
			code = dep.getHistoricalBytes();
		}
		catch (Exception e)
		{
			code = new byte[] { 0x00, 0x00 };
		}
		// A null from getHistoricalBytes is returned as it is. Seven bytes yield their first two,
		// while two or fewer yield two zero bytes.
		if (code != null)
		{
			if (code.length > 2)
			{
				code = ArrayUtils.subarray(code, 0, 2);
			}
			else
			{
				code = new byte[] { 0x00, 0x00 };
			}
		}
		return code;
	}

	@Override
	public boolean closeChanel(Object obj)
	{
		boolean isClose = false;
		if (dep != null)
		{
			LogUtil.printLog("closeChanel==>Chanel is open:", ""
					+ dep.isConnected());
			try
			{
				dep.close();
				LogUtil.printLog("closeChanel---2==>Chanel is open:", ""
						+ dep.isConnected());
				isClose = true;
			}
			catch (Exception ce)
			{
				ce.printStackTrace();
			}
		}
		return isClose;
	}

}
