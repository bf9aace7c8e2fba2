/*
 * Wraps the PackageManager of the given context. It answers whether a package is installed and
 * fills the shared SpInformation fields. getInstance stores the context and package manager in
 * static fields. It then fills SpInformation.UID and SpInformation.HASH, retrying on later calls
 * while they are still 0 or null. The hash is the SHA-1 of the first signing certificate, written
 * as lowercase hex.
 */
package cn.sysavex.wallet.sp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppInformation {
	private AppInformation() {
	}
	static AppInformation instance = null;
	static Context context;
	static PackageManager packageManager = null;
	private static String logTag = "AppInformation";
	private synchronized static void createInstance() {
		if (instance == null) {
			instance = new AppInformation();
		}
	}
	public static AppInformation getInstance(Context context){
		if(instance==null){
			createInstance();
		}
		// These static fields must be set before getAppUid and computeSignatureHash run, because
		// both read them.
		AppInformation.context = context;
		packageManager = context.getPackageManager();
		if(SpInformation.UID == 0){
			SpInformation.UID = getAppUid();
		} 
		
		if(SpInformation.HASH == null){
			MyLogUtil.d(logTag, "get hash");
			SpInformation.HASH =computeSignatureHash();
		}
		return instance;
	}
	
	/**
	 * Returns SUCCESS when the package manager finds the name and FAIL when it throws
	 * NameNotFoundException.
	 */
	public int isAppInstalled(String packageName) {
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			return ResponseCode.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ResponseCode.FAIL;
		}
	}

	/**
	 * Returns 0 on any exception, which getInstance treats as not yet fetched and retries on the
	 * next call.
	 */
	private static int getAppUid() {
		try {
			ApplicationInfo ai = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
			return ai.uid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Returns null, not an empty string, for a null or empty array. Each byte is masked to 0..255
	 * and padded to two hex digits, so the bytes 0x0A and 0xFF give "0aff".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder("");
		if (bytes == null || bytes.length <= 0) {
			return null;
		}
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				sb.append(0);
			}
			sb.append(hv);
		}
		return sb.toString();
	}

	/**
	 * 获取应用签名的SHA1 HASH
	 */
	private static String computeSignatureHash() {
		String sha1code = null;
		PackageInfo info;
		try {
			info = packageManager.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);

			byte[] its;
			MessageDigest localMessageDigest;
			localMessageDigest = MessageDigest
					.getInstance("SHA1");
			// Only the first signature is hashed. Any exception here, such as a missing signature,
			// leaves the result null.
			its = localMessageDigest.digest(info.signatures[0].toByteArray());
			String str = bytesToHexString(its);
			sha1code = str;
		}  catch (Exception e) {
		}
		return sha1code;
	}
}
