/*
 * Reads device and package facts: OS release, model and brand from Build, meta-data and version
 * from PackageManager, phone identifiers from TelephonyManager, and whether an NFC adapter exists.
 * getDeviceId and getImei go through BaseApplication.app, so the application object must exist
 * before their first call. Both cache their result in static fields. The public static screen and
 * location fields are mutable globals that this class never writes.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import szt.uniriho.com.isztlibrary.base.BaseApplication;

/**
 * 获取系统设备信息
 */
public class AppConfig {
    public static int OUT_PUT_X = 1000;
    public static int OUT_PUT_Y = 400;
    /**
     * Screen metrics start at 0, and nothing in this class assigns them.
     */
    public static int phoneWidth = 0;
    public static int phoneHeight = 0;
    public static float phoneDensity = 0;
    public static int phoneDPI = 0;
    public static double Longitude;//定位得到的经度
    public static double Latitude; //定位得到的纬度
    public static String TAG = "AppConfig";
    public static boolean isDeBug = false;
    private static String deviceId = null;
    /**
     * Meta-data key read by getPackageMode.
     */
    private static String PACKAGE_MODE = "PACKAGE_MODE";

    /**
     * HTTPS网络请求证书密码
     */
    public static String HTTPS_PW = "YOUR_CERTIFICATE_PASSWORD";



    /**
     * 设备系统版本
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备型号
     *
     * @return
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 手机品牌
     *
     * @return
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 获取发布包构建模式
     *
     * @param context 上下文
     * @return String ("debug" or "release").
     */
    public static String getPackageMode(Context context) {
        // "debug" is kept only when an exception is thrown, for example a NullPointerException
        // when the app has no meta-data bundle. A bundle that lacks the key makes getString return
        // null instead.
        String model = "debug";
        try {
            ApplicationInfo appInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            model = appInfo.metaData.getString(PACKAGE_MODE);
        } catch (Exception e) {

            Log.e(TAG, "Exception :" + e);
        }
        return model;
    }

    /**
     * 获取手机设备唯一ID
     *
     * @return
     */
    public static String getDeviceId() {
        // 获取设备信息
        if (deviceId == null) {
            // Builds the IMEI, SIM serial and Android ID into one string once and caches it, and a
            // null part is appended as the text null. These TelephonyManager calls need the
            // phone-state permission and throw SecurityException without it.
            TelephonyManager telephonemanage = (TelephonyManager) BaseApplication.app
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // imei, 手机设备ID
            deviceId = "";
            deviceId += telephonemanage.getDeviceId();

            // 手机SIM序列号
            deviceId += telephonemanage.getSimSerialNumber();

            // android id 手机AndroidID
            deviceId += Settings.Secure.getString(
                    BaseApplication.app.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 缓存的手机设备IMEI
     */
    private static String deviceImei = null;

    /**
     * 获取手机设备IMEI
     *
     * @return
     */
    public static String getImei() {
        // 获取设备信息
        if (deviceImei == null) {
            // A null IMEI leaves the cache null, so the lookup repeats on each call until it
            // returns a value.
            TelephonyManager telephonemanage = (TelephonyManager) BaseApplication.app
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // imei, 手机设备ID

            deviceImei = telephonemanage.getDeviceId();
        }
        return deviceImei;
    }

    // 获取当前的版本号
    public static int getVersionCode(Context mContext) {
        // Stays 0 when the package cannot be found.
        int versionCode = 0;
        try {
            // 获取软件版本号，
            versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context mContext) {
        // Empty when the lookup fails, and null when the package has no versionName.
        String versionName = "";
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean hasNfc(Context context) {
        NfcManager nfcManager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        // Returns true whenever an adapter exists, even if NFC is switched off. getDefaultAdapter
        // returns null on devices without NFC hardware.
        NfcAdapter mNfcAdapter = nfcManager.getDefaultAdapter();
        if (mNfcAdapter != null) {
            return true;
        } else {
            return false;
        }
    }
}
