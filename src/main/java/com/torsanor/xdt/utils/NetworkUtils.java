/*
 * Reports connectivity solely from the library's NetUtil.isNetworkAvailable check.
 */
package com.torsanor.xdt.utils;

import android.app.Activity;

import szt.uniriho.com.isztlibrary.utils.NetUtil;

/**
 * 网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Activity activity) {
        return NetUtil.isNetworkAvailable();
    }
}
