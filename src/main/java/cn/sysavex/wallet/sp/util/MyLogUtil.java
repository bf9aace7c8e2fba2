/*
 * Passes debug messages straight to Android's Log.d with the caller's tag.
 */
package cn.sysavex.wallet.sp.util;

import android.util.Log;

/**
 * SDK 的调试日志。
 */
public class MyLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
