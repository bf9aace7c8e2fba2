/*
 * Reports whether the device currently has a connected active network.
 */
package szt.uniriho.com.isztlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import szt.uniriho.com.isztlibrary.base.BaseApplication;

/**
 * 网络状态
 */
public class NetUtil {

    public static boolean isNetworkAvailable() {
        // Uses the application published by BaseApplication, so it needs that application's
        // onCreate to have run.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
