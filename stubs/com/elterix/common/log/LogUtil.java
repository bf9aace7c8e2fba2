// Stand-in for the Snowball access SDK's logger (com.elterix.common.log.LogUtil).
package com.elterix.common.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "snowball";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
