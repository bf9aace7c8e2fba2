/*
 * Reads phone, SIM and subscriber details through one lazily created TelephonyManager cached in a
 * static field, which every getter fills before querying it. getProviderName builds on getIMSI and
 * picks a carrier label from the IMSI prefix.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtil {

    /**
     * Shared by all calls and set once, so the Context passed first decides which service instance
     * is used.
     */
    private static TelephonyManager tm;

    private static void initTelephonyManager(Context context){
        // Later Contexts are ignored once the manager exists.
        if (tm==null) {
            tm = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }
    }

    /**
     * 获得手机号码
     */
    public static String getTelephoneNum(Context context){
        initTelephonyManager(context);
        return tm.getLine1Number();
    }

    /**
     * 取得ICCID
     */
    public static  String getIccid(Context context){
        initTelephonyManager(context);
        return tm.getSimSerialNumber();
    }

    public static String getIMSI(Context context){
        initTelephonyManager(context);
        return tm.getSubscriberId();
    }

    public static String getSimOperator(Context context){
        initTelephonyManager(context);
        return tm.getSimOperator();
    }

    public static String getIMEI(Context context){
        initTelephonyManager(context);
        return tm.getDeviceId();

    }

    /**
     * 根据IMSI前缀判断运营商，无法判断时视为中国电信
     */
    public static String getProviderName(Context context){
        // Default label, returned when the IMSI is null or matches no listed prefix.
        String name = "中国电信";
        String imsi = getIMSI(context);
        if (imsi!=null){
            // Prefixes are checked in order, so an IMSI such as "460011234" takes this first
            // branch.
            if (imsi.startsWith("46001")){
                name = "中国联通";
            }else if (imsi.startsWith("46003")){
                name = "中国电信";
            }else if (imsi.startsWith("46011")) {
                name = "中国电信";
            } else if (imsi.startsWith("46000")) {
                name = "中国移动";
            } else if (imsi.startsWith("46002")) {
                name = "中国移动";
            } else {
                name = "中国电信";
            }
        }
        return name;
    }

    /**
     * Reads the network operator name, not the SIM's.
     */
    public static String getSimOperatorName(Context context){
        initTelephonyManager(context);
        return tm.getNetworkOperatorName();
    }

}
