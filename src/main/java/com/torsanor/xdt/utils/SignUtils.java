/*
 * A singleton wrapper around a native library, loaded when the class is first initialized. The two
 * getParentSendJson methods turn a JSON object string into a request envelope. The native ENC call
 * computes a mac over the UTF-8 bytes, and Gson serializes the parsed message, the mac and the
 * access data together. Other native methods handle QR codes, and getQRCode turns their exceptions
 * into an empty string.
 */
package com.torsanor.xdt.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.torsanor.xdt.base.MyApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 签名处理类
 */

public class SignUtils {
    private SignUtils() {
    }

    private static SignUtils instance;

    static {
        // If the library cannot be loaded, the first use of the class throws UnsatisfiedLinkError
        // and later uses throw NoClassDefFoundError.
        System.loadLibrary("RSAENC");
    }

    public static synchronized SignUtils getInstance() {
        if (instance == null) {
            instance = new SignUtils();
        }
        return instance;
    }

    // 无需验证码参数的请求
    public String getParentSendJson(String json, String accessCode) {
        Gson gson = new Gson();
        String mac = null;
        try {
            // The mac covers the exact text of json, while message is re-serialized from a parsed
            // Map in which Gson reads numbers as Double, so 1 is sent as 1.0.
            mac = encode(json.getBytes("UTF-8"), 2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // json must hold a JSON object; other JSON makes Gson throw JsonSyntaxException, and a
        // null json already fails at getBytes.
        Map result = gson.fromJson(json, Map.class);
        Map<String, Object> retrunMap = new HashMap<>();
        retrunMap.put("message", result);
        retrunMap.put("mac", mac);
        retrunMap.put("accessCode", accessCode);
        String rsultString = gson.toJson(retrunMap);
        return rsultString;
    }

    //登陆状态的请求

    public String getParentSendJson(String json, String sign, String accessCode, String token, String mobileNo) {
        Gson gson = new Gson();
        String mac = null;
        try {
            mac = encode(json.getBytes("UTF-8"), 1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map result = gson.fromJson(json, Map.class);
        Map<String, Object> retrunMap = new HashMap<>();
        retrunMap.put("message", result);
        retrunMap.put("mac", mac);
        retrunMap.put("accessCode", accessCode);
        retrunMap.put("mobileNo", mobileNo);
        // Gson leaves null map values out by default, so a null token or mobileNo simply drops
        // that key; this check also keeps an empty token out.
        if (null != token && !"".equals(token)) {
            retrunMap.put("token", token);
        }
        String rsultString = gson.toJson(retrunMap);
        return rsultString;
    }


    public String encode(byte[] body, int type) {
        return ENC(MyApplication.app, body, type);
    }

    public native static boolean CheckStrQRCode(Context app, int QRTimeOut, int flowno, String lpQRCode);

    public native String ENC(Context app, byte[] banner, int key);

    public native static int GetAuthDate(Context app);

    public native static String MakeQRCode(Context app, int Action, String ICCardIDOrUserID, int UTCTime, String Reserved, int UserType, int Card, String strPriKey);

    public native static int GetFlowNo(Context app);

    /**
     * 生成二维码，出错时返回空串
     */
    public String getQRCode(int Index, String QRCodeData, int UTCTime, String PositionData, int QRSource, int emoji, String PriKey) {
        // Arguments reach MakeQRCode by position: Index as Action, QRCodeData as ICCardIDOrUserID,
        // PositionData as Reserved, QRSource as UserType and emoji as Card. Only Exception is
        // caught, so an Error from the native side still propagates.
        String code = "";
        try {
            code = MakeQRCode(MyApplication.app, Index, QRCodeData, UTCTime, PositionData, QRSource, emoji, PriKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
