/*
 * Static accessors for device and SIM identifiers. All of them go through one TelephonyManager,
 * which is created from the first context passed in and reused on later calls.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneInformation {
	private static TelephonyManager telephonyManager;
	private static void initTelephonyManager(Context context){
		if(telephonyManager==null){
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}
	/**
	 * 需要提示用户开启手机权限READ_PHONE_STATE
	 */
	public static String getIMEI(Context context){
		initTelephonyManager(context);
		return telephonyManager.getDeviceId();
	}
	
	/**
	 * 需要提示用户开启手机权限READ_PHONE_STATE
	 */
	public static String getIMSI(Context context){
		initTelephonyManager(context);
		return telephonyManager.getSubscriberId();
	}
	/**
	 * ApkDownloadTask uses this value to build the download address.
	 */
	public static String getIccid(Context context){
		initTelephonyManager(context);
		return telephonyManager.getSimSerialNumber();
	}
	public static String getphoneModel(){
		return Build.MODEL;
	}
}
