package com.torsanor.xdt.utils.card.face;

import android.os.Handler;
import android.os.RemoteException;

import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;

import java.io.IOException;

/** NFC接口类 */
public interface NFCInterface
{
	/**
	 * 发送透传接口
	 *
	 * @param apdu 发送的apdu
	 * @return 接收的apdu
	 */
	public byte[] TsmApduComm(byte[] apdu) throws IOException, RemoteException;

	/**
	 * 发送apdu并接收响应
	 *
	 * @param cApdu 发送的apdu
	 * @return 带长度前缀的响应
	 */
	public byte[] sendRecvApdu(byte[] cApdu);

	/**
	 * 单代发送apdu接口
	 * @param cApdu
	 */
	public byte[] sendRecvApduBatch(byte[] cApdu);

	/**
	 * 检查是否为深圳通卡
	 */
	public boolean checkIsSzt();

	/**
	 * 读取深圳通卡号
	 */
	public CardInfoBase checkCardNo();
	/**
	 * 读取卡信息
	 */
	public CardInfoBase checkCard();
	/**
	 * 打开连接
	 *
	 * @param obj 打开TAG
	 */
	public boolean openChanel(Object obj) throws Exception;

	/**
	 * 打开连接
	 */
	boolean openChanel(Object obj1, Object obje) throws Exception;

	/**
	 * 关闭连接
	 *
	 * @param obj 关闭TAG
	 */
	public boolean closeChanel(Object obj);

	/**
	 * 发送开卡命令
	 *
	 * @param skyCardInfo
	 * @param h
	 */
	public int sendOpenCard(byte codeNum, OpenSkyCardInfo skyCardInfo, Handler h);

	/**
	 * 发送充值参数接口
	 *
	 * @param card 参数
	 * @param h    要返回的handler
	 */
	public void sendPackageToServer(CardInfoRecharge card, Handler h);

}
