/*
 * Exchanges command APDUs with a SIM applet over a logical channel opened on an OpenMobileAPI
 * session, prefixing each reply with its two-byte length. openChanel must be called first.
 */
package com.torsanor.xdt.utils.card.impl;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.utils.card.face.NFCabs;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Session;

/** swp卡NFC操作类 */
public class TelecomSwpCardNFCImpl extends NFCabs
{
	/** 电信应用ID */
    private String appletStr="535A542E57414C4C45542E454E56";
    private Channel channel;

	@Override
	public byte[] sendRecvApdu(byte[] cApdu)
	{
		byte[] fApdu=new byte[0];
		// The caller's array is changed in place: clearing bit 0 of CLA turns 0x81 into 0x80. With
		// no channel an empty array comes back, not the fallback reply.
		if(channel!=null)
		{
			try
			{
                // 清除CLA字节的最低位
                cApdu[0] = (byte)(0xFE&cApdu[0]);
				fApdu = channel.transmit(cApdu);
				if (fApdu == null)
				{
					fApdu = ByteUtil.codeBCD("00026A6A");
				} else
				{
					fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short)fApdu.length, false), fApdu);
				}
			} catch (Exception e)
			{
				fApdu = ByteUtil.codeBCD("00026A6A");
				e.printStackTrace();
			}
		}
		return fApdu;
	}


	@Override
	public boolean openChanel(Object obj) throws Exception
	{
		boolean isOpen=false;
		if (obj != null)
		{
			byte[] appletId = ByteUtil.codeBCD(appletStr);
			Session session = Session.class.cast(obj);
			channel = session.openLogicalChannel(appletId);
			isOpen = true;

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
		if(channel!=null)
		{
			channel.close();
			channel=null;
		}
		// Always true; the session itself stays open.
		isClose=true;
		return isClose;
	}
}
