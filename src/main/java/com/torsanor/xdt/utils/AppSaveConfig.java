/*
 * Keeps the user session and assorted flags in one private SharedPreferences file named by
 * configName, opened through MyApplication.baseApp, which must be set before any method runs.
 * Login data passes through the public static fields. readAppConfig copies stored values into
 * them, code edits the fields, and saveAppConfig writes them back and reloads. The remaining
 * methods come in getter and setter pairs that read or commit one key directly, each falling back
 * to its own default when the key is absent. Two helpers keep short newest-first, comma-terminated
 * histories capped at five entries.
 */
package com.torsanor.xdt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torsanor.xdt.base.MyApplication;

import java.util.Arrays;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class AppSaveConfig {
	
	/**
	 * Every method opens this same file, so all keys share one namespace, including the free-form
	 * keys of getLayerBoolean and setLayerBoolean.
	 */
	private static final String configName		= "XntAppSaveConfig";
    /**
     * These statics only hold stored values after readAppConfig runs, and assigning them persists
     * nothing until saveAppConfig.
     */
    public static String openId;
    public static String unionId;
	public static boolean isFirstUse,isFirstRecharge;
	public static String userName,userToken,phoneNum;
	public static long userID;
    public static boolean isShowBindCard;
	
	public static void readAppConfig() {
		// Each default applies when the key was never written or was removed. For example, after
		// clearLocation, userName, phoneNum and userToken come back as empty strings and
		// isShowBindCard as true.
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		
		isFirstUse		= spf.getBoolean("isFirstUse", true);
		isFirstRecharge = spf.getBoolean("isFirstRecharge",true);
		userID 			= spf.getLong("userID",0);
		userName 		= spf.getString("userName","");
		phoneNum 		= spf.getString("phoneNum","");
		userToken 		= spf.getString("userToken","");
        openId          = spf.getString("openId","");
        unionId         = spf.getString("unionId","");
		isShowBindCard  = spf.getBoolean("isShowBindCard",true);
	}

	public static void saveAppConfig() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		
		// isFirstRecharge and isShowBindCard are not written here, so the reload at the end
		// replaces their static fields with whatever setisFirstRecharge and setShowBindCard last
		// stored.
		editor.putBoolean("isFirstUse", isFirstUse);
		editor.putLong("userID",userID);
		editor.putString("userName",userName);
		editor.putString("phoneNum",phoneNum);
		editor.putString("userToken",userToken);
        editor.putString("openId",openId);
        editor.putString("unionId",unionId);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		editor.commit();

		// Reloading re-syncs every static field with storage after the write.
		readAppConfig();
	}
	
	/**
	 * 用户登出设置
	 */
	public static void clearLocation(){
		// Putting a null string removes the key in SharedPreferences, so later reads fall back to
		// their defaults. userID and isFirstUse stay stored. The static fields keep their old
		// values until readAppConfig or isLogined reloads them.
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		
		editor.putString("userName",null);
		editor.putString("phoneNum",null);
		editor.putString("userToken",null);
		editor.putString("BindCardNo",null);
		editor.putBoolean("isShowBindCard",true);
        editor.putString("openId",null);
        editor.putString("unionId",null);
		editor.commit();
	}
	
	public static void clearConfig() {
		// Only the GdIsFirst flag is reset; session keys and histories are left as they are.
		setGdIsFirstEnter(true);
	}

	public static void saveLastVersion(String version) {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("lastVersion");
		editor.putString("lastVersion", version);
		editor.commit();
	}
	
	public static String getLastVersion() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getString("lastVersion", "");
	}

	/**
	 * Stored under phoneNo, a separate key from the phoneNum that readAppConfig and isLogined use.
	 */
	public static void savePhoneNo(String phoneNo) {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("phoneNo");
		editor.putString("phoneNo", phoneNo);
		editor.commit();
	}

	public static String getPhoneNo() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getString("phoneNo", null);
	}

	/**
	 * clearLocation also clears BindCardNo, after which getBindCardNo returns null.
	 */
	public static void saveBindCardNo(String BindCardNo) {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("BindCardNo");
		editor.putString("BindCardNo", BindCardNo);
		editor.commit();
	}

	public static String getBindCardNo() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getString("BindCardNo", null);
	}

	/**
	 * Reads storage directly rather than the isShowBindCard static field, so it reflects
	 * setShowBindCard at once.
	 */
	public static boolean getIsShowBindCard(){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return  spf.getBoolean("isShowBindCard",true);
	}

	public static void setShowBindCard(boolean isShowBindCard){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("isShowBindCard");
		editor.putBoolean("isShowBindCard", isShowBindCard);
		editor.commit();
	}
	/**
	 * Reads storage directly, not the isFirstRecharge static field, and returns true until
	 * setisFirstRecharge stores a value.
	 */
	public static boolean getIsisFirstRecharge(){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return  spf.getBoolean("isFirstRecharge",true);
	}

	public static void setisFirstRecharge(boolean isFirstRecharge){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("isFirstRecharge");
		editor.putBoolean("isFirstRecharge", isFirstRecharge);
		editor.commit();
	}

	public static String getOSAKey() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		// Returns null when no key has been stored yet.
		return spf.getString("OSAKey", null);
	}

	public static void setOSAKey(String osaKey) {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("OSAKey");
		editor.putString("OSAKey", osaKey);
		editor.commit();
	}

	public static String getPhoneNfcImageUrl() {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getString("PhoneNfcImageUrl", null);
	}

	public static void setPhoneNfcImageUrl(String phoneNfcImageUrl) {
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("PhoneNfcImageUrl");
		editor.putString("PhoneNfcImageUrl", phoneNfcImageUrl);
		editor.commit();
	}
	/**
	 * Defaults to 1 when never set; getUserChannel uses the same default for its own key.
	 */
	public static int getUserPayment(){
		SharedPreferences spf =MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getInt("UserPayment", 1);
	}
	public static void setUserPayment(int UserPayment){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("UserPayment");
		editor.putInt("UserPayment", UserPayment);
		editor.commit();
	}
	public static int getUserChannel(){
		SharedPreferences spf =MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return spf.getInt("ChannelInfo", 1);
	}
	public static void setUserChannel(int ChannelInfo){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("ChannelInfo");
		editor.putInt("ChannelInfo", ChannelInfo);
		editor.commit();
	}

	public static boolean getGdIsFirstEnter(){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return  spf.getBoolean("GdIsFirst",true);
	}
	public static void setGdIsFirstEnter(boolean GdIsFirst){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("GdIsFirst");
		editor.putBoolean("GdIsFirst", GdIsFirst);
		editor.commit();
	}

	/**
	 * Returns 10000 until setGdDayStap stores a value.
	 */
	public static int getGdDayStap(){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return  spf.getInt("dayStap",10000);
	}
	public static void setGdDayStap(int dayStap){
		SharedPreferences spf = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spf.edit();
		editor.remove("dayStap");
		editor.putInt("dayStap", dayStap);
		editor.commit();
	}


	/**
	 * The duplicate check is a substring test on the whole stored string. A mobile found anywhere
	 * inside it is not added again, and its position is not refreshed. A new number is prefixed
	 * with a trailing comma, and splitString then trims the list.
	 */
	public static void saveOtaHistory(String mobile) {
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		String longhistory = sp.getString("otaNoKey", "");
		if(!longhistory.contains(mobile)){
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0,mobile+",");
			longhistory = sb.toString();

			sp.edit().putString("otaNoKey", splitString(longhistory,5)).commit();
		}
	}

	/**
	 * Splits on commas, keeps the first len items and rejoins them, each followed by a comma.
	 * Example with len 5: "f,a,b,c,d,e," splits into six items, since split drops the trailing
	 * empty one. It is cut to f through d and returns "f,a,b,c,d,", dropping the oldest entry e.
	 */
	private static String splitString(String s,int len){
		String[] hisArrays = s.split(",");
		StringBuilder sb = new StringBuilder();

		if (hisArrays.length > len) {
			hisArrays = Arrays.copyOfRange(hisArrays, 0, len);
		}
		for (String phone : hisArrays) {
			sb.append(phone + ",");
		}
		return sb.toString();

	}

	/**
	 * Returns the raw comma-terminated string, or an empty string when nothing is stored.
	 */
	public static String getOtaHistory() {
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		String longhistory = sp.getString("otaNoKey", "");
		return longhistory;
	}

	/**
	 * Removes only otaNoKey; the RechargePhone history is cleared separately by
	 * cleanRechargePhoneHistory.
	 */
	public static void cleanRechargeOtaHistory(){
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("otaNoKey");
		editor.commit();
	}


	/**
	 * Same prepend-and-trim logic as saveOtaHistory, kept under the RechargePhone key with the
	 * same cap of five.
	 */
	public static void saveRechargePhoneHistory(String mobile) {

		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		String longhistory = sp.getString("RechargePhone", "");
		if(!longhistory.contains(mobile)){
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0,mobile+",");
			longhistory = sb.toString();
			sp.edit().putString("RechargePhone", splitString(longhistory,5)).commit();
		}
	}

	public static String getRechargePhoneHistory() {
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		String longhistory = sp.getString("RechargePhone", "");
		return longhistory;
	}

	public static void cleanRechargePhoneHistory(){
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove("RechargePhone");
		editor.commit();
	}


	/**
	 * Reloads from storage first, so the result reflects clearLocation even when the static fields
	 * were stale. Logged in means a nonzero userID plus phoneNum and userToken that
	 * StringUtil.isNotEmpty accepts. After clearLocation both strings read back empty, so this
	 * returns false.
	 */
	public static boolean isLogined(){
		readAppConfig();
		
		boolean isLogined = false;
		if(0 != AppSaveConfig.userID && StringUtil.isNotEmpty(AppSaveConfig.phoneNum) && StringUtil.isNotEmpty(AppSaveConfig.userToken)){
			isLogined = true;
		}
		return isLogined;
	}

	public static void saveKeFuPhone(String mobile) {
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		String history = sp.getString("KeFuPhone", "");
		// Skips the write when the value is unchanged; a null mobile throws at this comparison.
		if(!mobile.equals(history)){
			SharedPreferences.Editor editor = sp.edit();
			editor.remove("KeFuPhone");
			editor.putString("KeFuPhone", mobile);
			editor.commit();
		}
	}

	public static String getKeFuPhone() {
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		// Falls back to a fixed literal until saveKeFuPhone stores a number.
		String longhistory = sp.getString("KeFuPhone", "0000-1234567\t");
		return longhistory;
	}

	/**
	 * Any key in the shared file can be read or written here, so passing a key such as isFirstUse
	 * would read or change that fixed setting.
	 */
	public static boolean getLayerBoolean(String key, boolean defaultValue){
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultValue);
	}


	public static void setLayerBoolean(String key, boolean value){
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key,value).commit();
	}

	/**
	 * 保存申请二维码次数
	 * @param flowNo
	 */
	public static void saveQrCodeFlowNo(int flowNo){
		// Overwrites the stored count; getQrCodeFlowNo returns 0 until this is first called.
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("QrCodeFlowNo",flowNo);
		editor.commit();
	}

	/**
	 * 获得二维码申请次数
	 * @return
	 */
	public static int getQrCodeFlowNo(){
		SharedPreferences sp = MyApplication.baseApp.getSharedPreferences(configName, Context.MODE_PRIVATE);
		return sp.getInt("QrCodeFlowNo",0);
	}

}
