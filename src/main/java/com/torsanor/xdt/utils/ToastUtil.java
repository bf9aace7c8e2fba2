/*
 * Shows short messages in a custom layout and long ones as plain text. Both use static Toasts
 * built once on the application context and reused afterwards. All showShort variants and the
 * fixed-message helpers share one Toast and one inflated view, so a new message replaces the text
 * of that toast instead of creating another. showLong keeps its own Toast. Each is created on
 * first use, which Toast requires to be on a thread with a Looper.
 */
package com.torsanor.xdt.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * Toast工具类
 */
public class ToastUtil {
    /**
     * Created by showLong only; every later call overwrites the text it was made with.
     */
    private static Toast mToast;//做单例，保证只有一个Toast在显示


    /**
     * Shared by the three showShort methods and the helpers below; toastRoot is inflated once and
     * set as its view on each call.
     */
    private static Toast mToastCustome;
    private static View toastRoot;


    /**
     * 显示很短的Toast
     */
    public static void showShort(String info) {

        // Text that StringUtil.isNotEmpty rejects shows nothing and creates no toast.
        if (StringUtil.isNotEmpty(info)) {
            if (mToastCustome == null) {
                mToastCustome = new Toast(MyApplication.baseApp);
            }
            if (toastRoot == null) {
                toastRoot = ((LayoutInflater) MyApplication.baseApp
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custome_toast_layout, null);
            }

            // The same TextView is reused, so the text set last is what the shared toast displays.
            TextView tv = (TextView) toastRoot.findViewById(R.id.toastText);
            mToastCustome.setView(toastRoot);
            mToastCustome.setDuration(Toast.LENGTH_SHORT);
            tv.setText(info);
            mToastCustome.show();
        }

    }

    /**
     * Works the same as showShort(String); the toast is still built on the application context.
     */
    public static void showShort(String info,Context context) {

        if (StringUtil.isNotEmpty(info)) {
            if (mToastCustome == null) {
                mToastCustome = new Toast(MyApplication.baseApp);
            }
            if (toastRoot == null) {
                toastRoot = ((LayoutInflater) MyApplication.baseApp
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custome_toast_layout, null);
            }

            TextView tv = (TextView) toastRoot.findViewById(R.id.toastText);
            mToastCustome.setView(toastRoot);
            mToastCustome.setDuration(Toast.LENGTH_SHORT);
            tv.setText(info);
            mToastCustome.show();
        }

    }

    /**
     * 显示很短的Toast
     */
    public static void showShort(Context context, int info) {
        // A null context shows nothing. The shared toast is built on the application context, so
        // it does not keep this context.
        if (context != null) {
            if (mToastCustome == null) {
                mToastCustome = new Toast(MyApplication.baseApp);
            }
            if (toastRoot == null) {
                toastRoot = ((LayoutInflater) MyApplication.baseApp
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.custome_toast_layout, null);
            }

            TextView tv = (TextView) toastRoot.findViewById(R.id.toastText);
            mToastCustome.setView(toastRoot);
            mToastCustome.setDuration(Toast.LENGTH_SHORT);
            // info must be a valid string resource id; any other value throws
            // Resources.NotFoundException.
            tv.setText(context.getResources().getText(info));
            mToastCustome.show();
        }
    }

    /**
     * 显示很长的Toast
     */
    public static void showLong(String info) {
        // Unlike showShort there is no empty check, so an empty info still shows a toast.
        if (mToast == null) {
            mToast = Toast.makeText(MyApplication.baseApp, info, Toast.LENGTH_LONG);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setText(info);
        mToast.show();
    }

    /**
     * Each helper below shows one fixed message through showShort(String).
     */
    public static void netError(Activity context) {
        showShort("网络不好，请稍后再试。");
    }

    public static void parseError(Activity context) {
        showShort("数据解析错误");
    }

    public static void systemError(Activity context) {
        showShort("系统错误");
    }

    public static void noMoreData(Activity context) {
        showShort("没有更多数据了");
    }

    public static void noSystemMessage(Activity context) {
        showShort("暂无系统消息");
    }

    public static void showNoNetWork(Activity context) {
        showShort("网络不可用！");
    }
}
