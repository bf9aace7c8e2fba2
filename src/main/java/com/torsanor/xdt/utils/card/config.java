/*
 * Holds shared constants for secure-element work: applet and security-domain AIDs, the reader-name
 * prefixes that InsideCardUtils.GetSession matches, and the device model and OS version. It also
 * provides a helper that returns the SHA-1 of the app's first signing certificate as hex.
 */
package com.torsanor.xdt.utils.card;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import szt.uniriho.com.isztlibrary.utils.AppConfig;
import szt.uniriho.com.isztlibrary.utils.LogUtil;

public class config {

    /**
     * Maps each operation to the lowercase command string returned by getCommand.
     */
    public enum Type {
        LOADINSTALL("loadinstall"),
        DELETEAPP("deleteapp"),
        CREATEDMSD("createdmsd");

        Type(String c) {
            command = c;
        }

        String command;

        public String getCommand() {
            return command;
        }
    }

    public static final String DMSD_AID = "F0000000000191452F02230000000081";
    // 应用AID
    public static String AppletIDStr = "535A542E57414C4C45542E454E56";
    public static final String CREATE_DMSD_AID = "535A542E57414C4C45542E444D5344";

    public static String SSDIDStr = "F0000000000191452F02230000000081";

    /**
     * SEtype and SIMtype are compared with startsWith against reader names in
     * InsideCardUtils.GetSession, so they must match the start of the platform's reader names.
     */
    public static String SEtype = "eSE";//eSE or SIM

    public static String SIMtype = "SIM";


    public static String Sequence_Id = "2015072413380000";
    public static String MobileNo = "00000000000";
    /**
     * Evaluated once, when the class is first loaded.
     */
    public static String Model = AppConfig.getPhoneModel();// 手机型号
    public static String OSVer = AppConfig.getOsVersion();// 系统版本信息

    public static String Bofseid = "23160E06B01F";
    public static String jcopver = "3.0";

    private final static String SNOWBALL_SERVICE_NAME = "com.nxp.nfceeapi.service";

    /**
     * 获取应用签名hashcode
     *
     * @param context
     * @return String
     */
    public static String getAppSignHashCode(Context context) {
        // Returns null if the package lookup, signature access or digest fails. Callers such as
        // OnlineGetAuthCode call getBytes on the result.
        String laserHashcode = null;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            Signature sig = packageInfo.signatures[0];
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            byte[] b = digest.digest(sig.toByteArray());
            LogUtil.printLog("laser hashcode", BaseFunction.bytesToHexString(b));
            laserHashcode = BaseFunction.bytesToHexString(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return laserHashcode;
    }

}
