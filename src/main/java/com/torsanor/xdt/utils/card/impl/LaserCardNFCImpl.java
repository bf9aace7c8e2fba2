/*
 * Drives a secure element through a logical channel on an OpenMobileAPI session and also installs
 * the card applet in two ways, both reporting to a Handler with what 11 on success and 12 on
 * failure. openChanel opens the channel that sendRecvApdu and closeChanel use.
 * createSecurityRealms chains three calls on a remote wallet service, each waiting on a fresh
 * latch that the callback releases after storing the result code. createSecurityRealmsNP reads the
 * CPLC from the first SE device, fills the card info from it and then asks the device to issue the
 * card.
 */
package com.torsanor.xdt.utils.card.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import cn.alberio.protocol.common.util.ByteUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetro.walletservice.RemoteZteWalletService;
import com.jalmetro.walletservice.RemoteZteWalletServiceCallback;
import com.elterix.accessforsp.SDKSeDevice;
import com.elterix.accessforsp.SDKSeService;
import com.elterix.common.bean.TaskResult;
import com.torsanor.xdt.model.card.OpenSkyCardInfo;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.card.BaseCardOperator;
import com.torsanor.xdt.utils.card.config;
import com.torsanor.xdt.utils.card.face.NFCabs;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;

public class LaserCardNFCImpl extends NFCabs {
	/**
	 * Default applet ID, in hex, selected by the one-argument openChanel.
	 */
	private String appletStr = "535A542E57414C4C45542E454E56";
	private Channel channel;
	/**
	 * Replaced before each remote call; the callback counts it down to wake the waiting thread.
	 */
	private CountDownLatch countDown;
	/**
	 * Last code delivered by Success or Fail; createSecurityRealms treats 0 as a passed step.
	 */
	private int CallBackresult = -1;
	SDKSeService sdkSeService;
	static {
		// Loaded once when the class initialises, so the class cannot be used if the native
		// library is absent.
		System.loadLibrary("tsmtest");
	}
	@Override
	public byte[] sendRecvApdu(byte[] cApdu) {
		byte[] fApdu = new byte[0];
		// With no open channel the reply is an empty array, without the length prefix.
		if (channel != null) {
			try {
				fApdu = channel.transmit(cApdu);
				if (fApdu == null) {
					fApdu = ByteUtil.codeBCD("00026A6A");
				} else {
					fApdu = ByteUtil.merge(ByteUtil.shortToBytes((short) fApdu.length, false), fApdu);
				}
			} catch (Exception e) {
				fApdu = ByteUtil.codeBCD("00026A6A");
				e.printStackTrace();
			}
		}
		return fApdu;
	}

	@Override
	public boolean openChanel(Object obj) throws Exception {
		boolean isOpen = false;
		if (obj != null) {
			byte[] appletId = ByteUtil.codeBCD(appletStr);
			//SE初始化
			Session session = Session.class.cast(obj);
			channel = session.openLogicalChannel(appletId);
			isOpen = true;
		}
		return isOpen;
	}

	@Override
	public boolean openChanel(Object obj, Object aid) throws Exception {
		boolean isOpen = false;
		if (obj != null) {
			// aid must be a byte array holding the applet ID; anything else throws
			// ClassCastException.
			byte[] appletId = (byte[])(byte[])aid;
			//SE初始化
			Session session = Session.class.cast(obj);
			channel = session.openLogicalChannel(appletId);
			isOpen = true;
		}
		return isOpen;

	}

	@Override
	public boolean closeChanel(Object obj) {
		// Closes the channel first, then the session when one is passed, and always reports true.
		if (channel != null) {
			channel.close();
			channel = null;
		}
		if (obj != null) {
			Session session = Session.class.cast(obj);
			session.close();
		}

        return true;
	}

	public void createSecurityRealms(RemoteZteWalletService iservice, Handler h){
		Message ms = new Message();
		try {
			// Each await blocks the calling thread, with no timeout, until Success, Fail or
			// getResult fires.
			countDown=new CountDownLatch(1);
			iservice.eseInit(Callback);
			countDown.await();
			if (CallBackresult==0){
				countDown=new CountDownLatch(1);
				iservice.startSsdOpr("01", config.SSDIDStr,null,Callback);
				countDown.await();
				if (CallBackresult==0){
					countDown=new CountDownLatch(1);
					iservice.upDateGPAC("01", config.AppletIDStr,null,Callback);
					// A failure of this step is reported here; success is judged by the check after the try block.
					countDown.await();
					if (CallBackresult!=0){
						ms.what = 12;
						h.sendMessage(ms);
					}
				}else {
					System.out.println("更新AC失败");
					ms.what = 12;
					h.sendMessage(ms);
				}
			}else {
				System.out.println("创建安全域失败");
				ms.what=12;
				h.sendMessage(ms);
			}
		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("异常导致失败");
			CallBackresult = -1;
			ms.what=12;
			h.sendMessage(ms);
		}

		// The success message depends on the code left by the last callback. getResult releases
		// the latch without setting that code, so an earlier value stays in place.
		if (CallBackresult==0){
			ms.what=11;
			h.sendMessage(ms);
		}

	}

	RemoteZteWalletServiceCallback Callback =  new RemoteZteWalletServiceCallback.Stub(){
		@Override
		public void Success(int result) throws RemoteException {
			LogUtil.printLog("LaserCardNFCImpl","Success:"+result);
			CallBackresult = result;
			countDown.countDown();
		}

		@Override
		public void Fail(int result) throws RemoteException {
			LogUtil.printLog("LaserCardNFCImpl","Fail:"+result);
			CallBackresult = result;
			countDown.countDown();
		}

		// Releases the waiter without touching CallBackresult.
		@Override
		public void getResult(String res) throws RemoteException {
			countDown.countDown();
		}
	};

	public void createSecurityRealmsNP(Context mContext, OpenSkyCardInfo skyCardInfo, Handler h) {
		Message ms = new Message();
		try {
			sdkSeService = SDKSeService.getInstance(mContext);
			List<SDKSeDevice> sdkSeDevicelist = sdkSeService.getDevices();
			// With no devices, or when the first device has the standard phone name, the method
			// returns without sending any message.
			if(sdkSeDevicelist != null && sdkSeDevicelist.size() != 0){
				SDKSeDevice sdkSeDevice = sdkSeDevicelist.get(0);
				if(sdkSeDevice != null && !sdkSeDevice.getName().equals("phone-standard-device-00000")){
					HashMap<String, String> data = new HashMap<>();
					//配置所需要发卡的参数
					data.put("instance_id", "535A542E57414C4C45542E454E56");//卡面微应用发卡实例
					data.put("issuer_id", "YOUR_ISSUER_ID");//TSM平台父发卡商ID
					data.put("sp_id", "YOUR_SP_ID");//子发卡商SPID
					data.put("biz_serial_no", skyCardInfo.getSequence_Id());//流水号
					data.put("imei", AppConfig.getImei());//手机IMEI
					data.put("mobnum", AppSaveConfig.phoneNum);//手机号码
					data.put("city_code", "2");//城市编码
					String resCplc = sdkSeDevice.getCplc();//获取CPLC
					LogUtil.printLog("HUAWEI_INSTALL_CARD_resCplc", resCplc);
					if (resCplc != null) {
						JSONObject jsonObject = new JSONObject(resCplc);
						String codeCplc = jsonObject.optString("result_code");
						LogUtil.printLog("HUAWEI_INSTALL_Cplc_CODE", codeCplc);
						// Only a result_code of "0" lets the SEID and CIN be derived from the CPLC
						// and stored on skyCardInfo before issuing; any other code sends 12.
						if (codeCplc.equals("0")) {
							String cplc = jsonObject.optJSONObject("data").optString("cplc");
							skyCardInfo.setSEID(BaseCardOperator.getSeId(cplc));
							skyCardInfo.setIIN("4E5850202053454D492E");
							skyCardInfo.setCIN(BaseCardOperator.getCin(cplc));
						} else {
							ms.what=12;
							h.sendMessage(ms);
							return;
						}
					} else {
						ms.what=12;
						h.sendMessage(ms);
						return;
					}
					// SE-TSM发卡
					Gson gson = new Gson();
					String res = sdkSeDevice.issueCard(data);
					LogUtil.printLog("HUAWEI_INSTALL_CARD_res", res);
					if (res != null) {
						TaskResult<String> result = gson.fromJson(res, new TypeToken<TaskResult<String>>() {
						}.getType());
						String code = result.getResult_code();
						LogUtil.printLog("HUAWEI_INSTALL_CARD_CODE",code);
						// Both codes count as success, and the filled skyCardInfo is attached as
						// the message object.
						if (code.equals("0") || code.equals("1127")) {
							ms.what=11;
							ms.obj = skyCardInfo;
							h.sendMessage(ms);
						}else {
							ms.what=12;
							h.sendMessage(ms);
						}
					}else {
						ms.what=12;
						h.sendMessage(ms);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			ms.what=12;
			h.sendMessage(ms);
		}

	}

}
