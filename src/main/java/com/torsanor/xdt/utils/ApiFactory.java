/*
 * Hands out Retrofit service proxies for the app's API interfaces. Each getter builds its proxy on
 * first request with RetrofitManager.getInstance(2).create and stores it in a static field, and
 * later calls return that same cached object.
 */
package com.torsanor.xdt.utils;

import com.torsanor.xdt.api.AppApi;
import com.torsanor.xdt.api.InvoiceApi;
import com.torsanor.xdt.api.OrderApi;
import com.torsanor.xdt.api.QrCodeApi;
import com.torsanor.xdt.api.SmartBandApi;
import com.torsanor.xdt.api.UserApi;
import com.torsanor.xdt.api.WhiteBarApi;

import szt.uniriho.com.isztlibrary.net.RetrofitManager;

/**
 * 网络请求资源文件.
 *
 */

public class ApiFactory {
    /**
     * Each field stays null until its getter first runs, and nothing here resets it, so a proxy
     * lives as long as the class.
     */
    private static UserApi userApi;
    private static UserApi userApiHttps;
    private static AppApi appApi;
    private static QrCodeApi qrCodeApi;
    private static OrderApi orderApi;
    private static SmartBandApi smartBandApi;
    private static  InvoiceApi invioceApi;
    private static WhiteBarApi whiteBarApi;
    public static UserApi getUserApi(){
        if(userApi == null){
            userApi = RetrofitManager.getInstance(2).create(UserApi.class);
        }
        return userApi;
    }

    /**
     * Built by the same call as getUserApi but cached in its own field, so the two getters return
     * separate proxy instances.
     */
    public static UserApi getUserApiHttps(){
        if(userApiHttps == null){
            userApiHttps = RetrofitManager.getInstance(2).create(UserApi.class);
        }
        return userApiHttps;
    }

    public static AppApi getAppApi(){
        if(appApi == null){
            appApi = RetrofitManager.getInstance(2).create(AppApi.class);
        }
        return  appApi;
    }


    public static QrCodeApi getQrCodeApi(){
        if(qrCodeApi == null){
            qrCodeApi = RetrofitManager.getInstance(2).create(QrCodeApi.class);
        }
        return  qrCodeApi;
    }

    public static OrderApi getOrderApi(){
        if(orderApi == null){
            orderApi = RetrofitManager.getInstance(2).create(OrderApi.class);
        }
        return  orderApi;
    }

    public static SmartBandApi getSmartBandApi(){
        if(smartBandApi == null){
            smartBandApi = RetrofitManager.getInstance(2).create(SmartBandApi.class);
        }
        return  smartBandApi;
    }

    public static InvoiceApi getInvoiceApi(){
        if(invioceApi == null){
            invioceApi = RetrofitManager.getInstance(2).create(InvoiceApi.class);
        }
        return  invioceApi;
    }

    public static WhiteBarApi getWhiteBarApi(){
        if(whiteBarApi == null){
            whiteBarApi = RetrofitManager.getInstance(2).create(WhiteBarApi.class);
        }
        return  whiteBarApi;
    }
}
