/*
 * Passes command APDUs as hex strings through SpAppUtil to the applet whose channel openChanel
 * opened, and decodes each reply to bytes with a two-byte length prefix.
 */
package com.torsanor.xdt.utils.card.impl;

import cn.alberio.protocol.common.util.ByteUtil;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.torsanor.xdt.utils.card.face.NFCabs;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/** 联通SWP卡操作类 */
public class UnicomSwpCardNFCImpl extends NFCabs
{
	/** 联通应用ID */
    private String appletStr="535A542E57414C4C45542E454E56";
	private SpAppUtil spAppUtil;

	@Override
	public byte[] sendRecvApdu(byte[] cApdu)
	{
		byte[] fApdu;
		if (spAppUtil != null)
		{
			try
			{
				String rApdu = spAppUtil.transmit(ByteUtil.bytesToHexString(cApdu));
				// A null or empty reply, a thrown error, or no opened channel all give the same
				// fixed fallback reply.
				if (StringUtil.isEmpty(rApdu))
				{
					fApdu = ByteUtil.codeBCD("00026A6A");
				} else
				{
					fApdu = ByteUtil.codeBCD(rApdu);
					fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short)fApdu.length, false), fApdu);
				}
			} catch (Exception e)
			{
				fApdu = ByteUtil.codeBCD("00026A6A");
			}
		} else
		{
			fApdu = ByteUtil.codeBCD("00026A6A");
		}
		return fApdu;
	}

	@Override
	public boolean openChanel(Object obj) throws Exception
	{
		boolean isOpen=false;
		if (obj != null)
		{
			// obj must be a SpAppUtil; it is kept for later transmit and close calls.
			spAppUtil=(SpAppUtil)obj;
			spAppUtil.openChannel(appletStr);
			isOpen=true;
		}
		return isOpen;
	}

	@Override
	public boolean openChanel(Object obj1, Object obje) throws Exception {
		return false;
	}

	@Override
	public boolean closeChanel(Object obj)
	{
		boolean isClose=false;
		if(spAppUtil!=null)
		{
			// Returns false only when openChanel never stored a SpAppUtil.
			spAppUtil.closeChannel();
			isClose=true;
		}
		return isClose;
	}
}
