/*
 * Brings up the OSA service through the SpAppUtil library and reports success through an
 * OSAListener. detectOSA checks that OSA is installed. initOSAKey then passes init a key, either
 * cached in AppSaveConfig or produced by the native getauthcode from the SIM ICCID, an app ID and
 * the app signing hash. initCallback checks the device on a worker thread and registers it when
 * needed before notifying the listener. The listener, context and SpAppUtil live in static fields,
 * so each new instance replaces the previous ones, and the static callback and broadcast receiver
 * act on whichever instance was created last.
 */
package com.torsanor.xdt.utils.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import cn.sysavex.wallet.sp.SpAppUtil;
import cn.sysavex.wallet.sp.SpAppUtilFactory;
import cn.sysavex.wallet.sp.callback.InitCallback;
import cn.sysavex.wallet.sp.callback.RegisterCallback;

import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.security.CrbAlgorithmException;
import com.torsanor.xdt.utils.security.CrbUtil;
import com.torsanor.xdt.utils.security.Cryptographic;

import szt.uniriho.com.isztlibrary.utils.StringUtil;
import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;

/**
 * 开启OSA
 */

public class UnicomOSAUtils {
    private static final String TAG = "IOSAA_TAG";

    static {
        // Loads the native library behind getauthcode when the class initialises. If the library
        // is absent, that initialisation fails.
        System.loadLibrary("tsmtest");
    }

    /**
     * 开启osa成功监听
     */
    public interface OSAListener {
        void onInitsuccess(SpAppUtil iosaa);
    }

    /**
     * 初始化监听
     */
    static InitCallback initCallback = new InitCallback() {

        @Override
        public void initEnd(int code) {
            Log.i(TAG, "OSA初始化完成  ：" + code);
            // Any code other than 1000 clears the cached key, so the next initOSAKey fetches a
            // fresh one.
            if (code != 1000) {
                AppSaveConfig.setOSAKey(null);
            } else {
                try {
                    //检查设备状态：第6位为卡片是否支持，第5位为是否已注册
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a new thread, so the listener may be called off the main
                            // thread.
                            String s = mIosaa.checkDevice(null);

                            Log.i(TAG, "检查设备响应  ：" + s);
                            // Indexes 4 and 5 are read, so at least six characters are required.
                            // Example: "000011" has supported '1' and registered '1', so the
                            // listener fires at once; "000001" triggers registerOSA instead.
                            if (StringUtil.isEmpty(s) || s.length() < 6) {
                                return;
                            }
                            Log.i(TAG, "OSA初始化完成  ：卡片是否支持" + s.charAt(5));
                            Log.i(TAG, "OSA初始化完成  ：卡片是否注册" + s.charAt(4));
                            int i = Integer.parseInt(s.charAt(5) + "");
                            // When the support digit is not 1, neither registration nor the
                            // listener happens.
                            if (i == 1) {
                                /*未注册则先注册，已注册则直接回调*/
                                int j = Integer.parseInt(s.charAt(4) + "");
                                if (j == 0) {
                                    registerOSA();
                                } else {
                                    listener.onInitsuccess(mIosaa);
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {

                }

            }
        }
    };
    private static OSAListener listener;
    private static Context mContext;
    private static SpAppUtil mIosaa;
    /**
     * Service ID passed to every init call.
     */
    private static String serviceID = "310050000001";
    private String OSAKey = null;
    private String iccid;

    /**
     * Overwrites the static listener, context and SpAppUtil. It also reads the cached key and the
     * ICCID once, at construction time.
     */
    public UnicomOSAUtils(Context context, OSAListener listener) {
        this.mContext = context.getApplicationContext();
        this.listener = listener;
        mIosaa = SpAppUtilFactory.createSpaAppUtil(mContext);
        OSAKey = AppSaveConfig.getOSAKey();
        iccid = TelephoneUtil.getIccid(context);
    }



    /**
     * 检测OSA是否安装，已安装则初始化
     */
    public void detectOSA() {
        //判断OSA是否已经安装
        if (mIosaa != null) {
            int r = mIosaa.detectOSA();
            Log.i(TAG, "检查是否安装OSA返回码  ：" + r);
            // 1000 is the success code, as in initEnd. Any other return ends here, and the
            // listener never fires.
            if (r == 1000) {
                //已经安装，初始化
                try {
                    initOSAKey();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 获取OASKey
     */
    private void getOSA() {
        /*判断当前系统使用的是否有缓存的OSA 如果OSAKey为null则重新获取*/
        if (OSAKey == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] s = OnlineGetAuthCode(iccid, "com.uniriho.szt");
                    if (s != null && s.length > 0) {
                        OSAKey = s.toString();
                        AppSaveConfig.setOSAKey(OSAKey);
                    }
                }
            }).start();
        }
    }

    /**
     * Created when the class initialises and bound to that thread's Looper. It carries init back
     * from the worker thread.
     */
    private static Handler handler = new Handler();

    /**
     * 初始化OSA密钥
     */
    private void initOSAKey() {
        /*判断当前系统使用的是否有缓存的OSA 如果OSAKey为null则重新获取*/
        if (OSAKey == null) {
            // The key is computed on a worker thread. If the native call returns null or empty,
            // init is never called and the listener never fires.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] s = OnlineGetAuthCode(iccid, "com.uniriho.szt");
                    if (s != null && s.length > 0) {
                        OSAKey = new String(s);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mIosaa.init(serviceID, OSAKey, initCallback);
                            }
                        });
                        AppSaveConfig.setOSAKey(OSAKey);
                    }
                }
            }).start();
        } else {
            // With a cached key, init runs directly on the caller's thread.
            mIosaa.init(serviceID, OSAKey, initCallback);
        }
    }

    /**
     * 注册OSA密钥
     */
    private static void registerOSA() {
        //注册设备，完成后回调
        mIosaa.register(new RegisterCallback() {
            @Override
            public void registerOnStart() {

            }

            @Override
            public void registerResult(int statue) {
                // The listener is notified whatever status value is returned.
                Log.i(TAG, "设备注册完成  ：" + statue);
                listener.onInitsuccess(mIosaa);
            }
        });
    }

    /**
     * Takes the BCD-packed ICCID, the app ID bytes and the signing-hash bytes, and returns the
     * auth code bytes.
     */
    public native byte[] getauthcode(byte[] bcd, byte[] str, byte[] appSignHash);

    public byte[] OnlineGetAuthCode(String iccid1, String appID) {

        byte[] Result = null;

        // An empty ICCID returns null, which stops initOSAKey before init.
        if (StringUtil.isEmpty(iccid1)) {
            return Result;
        }

        byte[] mac = new byte[]{0x01, 0x01};
        // getAppSignHashCode returns null on failure, and calling getBytes on that throws here.
        Result = getauthcode(BaseFunction.CodeBCD(iccid1, iccid1.length()), appID.getBytes(), config.getAppSignHashCode(mContext).getBytes());

        return Result;
    }

    /**
     * The key is 32 hex characters split into left and right 8-byte halves. Each 8-byte block goes
     * through des with the left half, and every block after the first is XORed with the running
     * value first. The result then passes des with the right half in mode 2 and the left half in
     * mode 1.
     */
    private byte[] ansi919Mac(String key, String data)
            throws CrbAlgorithmException {
        System.out.println("data:" + data);
        byte[] k = CrbUtil.hexString2Ba(key);
        byte[] d = CrbUtil.hexString2Ba(data);
        byte[] kl = new byte[8];
        byte[] kr = new byte[8];
        System.arraycopy(k, 0, kl, 0, 8);
        System.arraycopy(k, 8, kr, 0, 8);
        // Zero-pads the data to a multiple of 8 bytes. Example: 13 bytes gives pd 5, so temp has
        // 16 bytes and its last 3 are zero.
        int pd = d.length % 8;
        byte[] temp = null;
        if (pd != 0) {
            temp = new byte[d.length + 8 - pd];
            System.arraycopy(d, 0, temp, 0, d.length);
        } else {
            temp = d;
        }
        byte[] t = new byte[8];
        byte[] t1 = new byte[8];
        for (int i = 0; i < temp.length; i += 8) {
            System.arraycopy(temp, i, t, 0, 8);
            if (i == 0) {
                t1 = Cryptographic.des(kl, t, 1, "ECB", null, new byte[8]);
            } else {
                t1 = xor(t1, t);
                t1 = Cryptographic.des(kl, t1, 1, "ECB", null, new byte[8]);
            }
        }
        t1 = Cryptographic.des(kr, t1, 2, "ECB", null, new byte[8]);
        t1 = Cryptographic.des(kl, t1, 1, "ECB", null, new byte[8]);

        return t1;
    }

    /**
     * Overwrites v1 in place and returns it. v2 must be at least as long as v1.
     */
    public static byte[] xor(byte[] v1, byte[] v2) {
        for (int i = 0; i < v1.length; i++) {
            v1[i] = (byte) (v1[i] ^ v2[i]);
        }
        return v1;
    }


    /**
     * Acts only on package-added broadcasts for that one package name, calling init with a null
     * key. If no instance has been constructed, mIosaa is null, and the resulting exception is
     * caught and printed.
     */
    public static class getBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.unicom.open.service".equals(packageName)) {
                    try {
                        mIosaa.init(serviceID, null, initCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
