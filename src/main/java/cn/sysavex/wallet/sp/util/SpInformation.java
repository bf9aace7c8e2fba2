/*
 * Process-wide static values shared between classes; AppInformation.getInstance fills UID and
 * HASH.
 */
package cn.sysavex.wallet.sp.util;

public class SpInformation {
	public static String TAG = "OSA"; // 调用OSA方法时记录的log标识
	public static int UID = 0; // 首次调用AppInformation.getInstance时获取
	public static String HASH = null;
	public static String spid = null;
	public static String authCode = null;
	public static String msisdn = null;
}
