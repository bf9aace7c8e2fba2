/*
 * Finds and opens secure-element sessions for a phone's built-in card, and binds two wallet
 * services by intent action. It is a process-wide singleton that holds the application context.
 * getMobileSe and getLaserSe each create a new SEService. When that service connects, GetSession
 * opens a session on the first reader whose name starts with the SIM or eSE prefix from config,
 * stores it, and notifies the registered callback. setSwpCallback must come before getMobileSe and
 * setSeCallback before getLaserSe, because the connect handlers call those callbacks without a
 * null check. unBind shuts down the connected SEService objects, releases the SpAppUtil and
 * unbinds the wallet services whose fields are set.
 */
package com.torsanor.xdt.utils.card;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import cn.alberio.order.client.emuns.CardTypeEnum;
import cn.sysavex.wallet.sp.SpAppUtil;

import com.jalmetro.walletservice.RemoteZteWalletService;
import com.elterix.walletservice.IWalletServiceProvider;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.utils.ToolsUtil;

import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import szt.uniriho.com.isztlibrary.utils.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

public class InsideCardUtils {


    /**
     * Holds the application context rather than the one passed in, so the long-lived singleton
     * keeps no Activity alive.
     */
    private Context mContext;

    public Session getOmaSession() {
        return OmaSession;
    }

    public SEService getOpenService() {
        return openService;
    }

    public Session getSeSession() {
        return SeSession;
    }

    /**
     * OmaSession is filled only by getMobileSe, from a reader with the SIM prefix, and SeSession
     * only by getLaserSe, from an eSE reader. Each stays null until a session actually opens.
     */
    private Session OmaSession;
    private Session SeSession;
    private static InsideCardUtils instance;
    private SwpCardCallback swpCallback;
    private SeCardCallback seCallback;
    private ServiceConnection mWalletConnection;
    /**
     * Nothing in this class assigns these two fields. unBind unbinds the matching
     * ServiceConnection only when the field is non-null.
     */
    public IWalletServiceProvider openCardSnowService;
    public RemoteZteWalletService openCardLaserService;
    private ServiceConnection connection;
    private SEService openService;
    /**
     * Each SEService created here is kept so unBind can shut it down. Repeated getMobileSe or
     * getLaserSe calls keep adding entries until unBind clears the list.
     */
    private final List<SEService> connectedServices = new ArrayList<>();
    private static final String OPEN_MOBILE_SE_NAME = "org.simalliance.openmobileapi.SEService";
    public static final int ESE_TYPE_LASER = 1;
    private static final String ACTION_LASER = "com.jalmetro.walletservice";
    private static final String ACTION_WALLET = "com.elterix.walletservice.IWalletServiceProvider";
    private InsideCardUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument and
     * return the same object.
     */
    public static InsideCardUtils getInstance(Context context) {
        if (instance == null) {
            instance = new InsideCardUtils(context);
        }
        return instance;
    }


    public void setSwpCallback(SwpCardCallback mCallback) {
        swpCallback = mCallback;
    }

    public void setSeCallback(SeCardCallback mCallback) {
        seCallback = mCallback;
    }


    public void getMobileSe() {
        try {

            // Checks that the Open Mobile API classes exist at runtime. If they are absent, the
            // exception is caught, no SEService is created and no callback ever fires.
            Class.forName(OPEN_MOBILE_SE_NAME);
            new SEService(mContext, new SEService.CallBack() {
                @Override
                public void serviceConnected(SEService seService) {
                    //initial SEService
                    openService = seService;
                    connectedServices.add(seService);
                    Session session = GetSession(openService, config.SIMtype);
                    if (session != null) {
                        Log.i("sim卡", "session不为空====");
                        OmaSession = session;
                    }

                    // The operator type decides the path. For UNICOM_MOBILE_CARD the SWP callback
                    // waits until the OSA setup in UnicomOSAUtils reports success, whether or not
                    // a session opened.
                    if (getInsideCardType() == CardTypeEnum.UNICOM_MOBILE_CARD.getCardType()) {
                        UnicomOSAUtils mOsaUtils = new UnicomOSAUtils(mContext, new UnicomOSAUtils.OSAListener() {
                            @Override
                            public void onInitsuccess(SpAppUtil iosaa) {
                                // Kept so getmIosaa and unBind can reach the initialised
                                // SpAppUtil.
                                mIosaa = iosaa;
                                swpCallback.onSWPRead();
                            }
                        });
                        mOsaUtils.detectOSA();
                    } else {
                        // For other operators the callback fires only when a SIM session opened.
                        // Otherwise the caller hears nothing.
                        if (session != null) {
                            swpCallback.onSWPRead();
                        }
                    }

                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void getLaserSe() {
        try {

            Class.forName(OPEN_MOBILE_SE_NAME);
            new SEService(mContext, new SEService.CallBack() {
                @Override
                public void serviceConnected(SEService seService) {
                    //initial SEService
                    openService = seService;
                    connectedServices.add(seService);
                    Session session = GetSession(openService, config.SEtype);
                    if (session != null) {
                        Log.i("openmobile 空发卡", "session不为空====");
                        SeSession = session;
                        // Reports ESE_TYPE_LASER (1). If no eSE session opens, seCallback is never
                        // called.
                        seCallback.onSERead(ESE_TYPE_LASER);

                    }

                }
            });
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * laser sdk
     *
     * @param mConnection
     */
    public void bandLaserSEService(ServiceConnection mConnection) {
        // Stored so unBind can later unbind with the same connection object.
        connection = mConnection;
        Intent intent = new Intent();
        //将隐式Intent转换为显式Intent后绑定service
        intent.setAction(ACTION_LASER);
        // When no explicit intent can be built, nothing is bound and the given connection is never
        // called.
        Intent eintent = ToolsUtil.getExplicitIntent(mContext, intent);
        if (eintent != null)
            mContext.bindService(eintent, mConnection, Context.BIND_AUTO_CREATE);

    }


    /**
     * 雪球 sdk
     *
     * @param mConnection
     */
    public void bandSnowballSEService(ServiceConnection mConnection) {
        // Stored so unBind can later unbind with the same connection object.
        mWalletConnection = mConnection;
        Intent intent = new Intent();
        //将隐式Intent转换为显式Intent后绑定service
        intent.setAction(ACTION_WALLET);
        Intent eintent = ToolsUtil.getExplicitIntent(mContext, intent);
        if (eintent != null)
            mContext.bindService(eintent, mConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 解析读卡数据拿到卡片id
     *
     * @param cplc
     * @return
     */
    public static String getSeId(String cplc) {
        // Takes hex characters 24 to 35 of the CPLC, that is 12 characters or 6 bytes starting at
        // byte offset 12. A CPLC shorter than 36 characters throws
        // StringIndexOutOfBoundsException.
        String seid = cplc.substring(24, 36);
        return seid;
    }


    /**
     * 解析读卡数据拿到CIN
     *
     * @param cplc
     * @return
     */
    public static String getCin(String cplc) {
        // Takes hex characters 24 to 43 (20 characters), so the result begins with the same 12
        // characters that getSeId returns.
        String cin = cplc.substring(24, 44);
        return cin;
    }

    public void unBind() {
        // Only services still connected are shut down. The list is then cleared so a second unBind
        // does not touch them again.
        for (SEService service : connectedServices) {
            if (service.isConnected()) {
                service.shutdown();
            }
        }
        connectedServices.clear();
        if (mIosaa != null) {
            mIosaa.release();
            mIosaa = null;
        }
        // Unbinds only when the service field is non-null.
        if (openCardLaserService != null) {
            mContext.unbindService(connection);
        }
        if (openCardSnowService != null) {
            mContext.unbindService(mWalletConnection);
        }
    }

    /**
     * Returns null when the service is not connected, when it has no readers, when no reader
     * matches with a secure element present, or when openSession throws (the exception is caught).
     * Example: with readers named "SIM1" and "eSE1" and SEType "eSE", the first is skipped and a
     * session is opened on the second.
     */
    public static Session GetSession(SEService seService, String SEType) {
        Session session = null;
        if (!seService.isConnected()) {
            System.out.println("Smart seService isnotConnected...");
        } else {
            System.out.println("Smart Retrieve available readers...");
            //取第一个名称以SEType开头且有安全元件的reader打开session

            Reader[] readers = seService.getReaders();
            System.out.println("Smart " + String.valueOf(readers.length));
            if (readers.length >= 1) {
                System.out.println("Smart Create Session from the first reader...");
                try {
                    for (int i = 0; i < readers.length; i++) {
                        System.out.println("ReaderType:" + readers[i].getName());
                        if (readers[i].getName().startsWith(SEType)) {
                            // A reader whose name matches but has no secure element is skipped,
                            // and the search goes on to the next reader.
                            if (readers[i].isSecureElementPresent()) {
                                session = readers[i].openSession();
                                System.out.println("REAL ReaderType:" + readers[i].getName());
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return session;
    }


    public SpAppUtil getmIosaa() {
        return mIosaa;
    }

    public RemoteZteWalletService getOpenCardLaserService() {
        return openCardLaserService;
    }

    public IWalletServiceProvider getOpenCardSnowService() {
        return openCardSnowService;
    }

    public interface SwpCardCallback {

        void onSWPRead();

    }

    public interface SeCardCallback {

        void onSERead(int CardType);

    }


    /**
     * Set only from the OSA success callback inside getMobileSe, and cleared by unBind.
     */
    private SpAppUtil mIosaa;

    /**
     * 获取内置卡类型
     *
     * @return
     */
    public static int getInsideCardType() {
        // Calling equals on the literals keeps a null provider name from throwing. Any name other
        // than the three compared strings falls back to TELECOM_MOBILE_CARD.
        int insideCardType = CardTypeEnum.TELECOM_MOBILE_CARD.getCardType();

        String operatorName = TelephoneUtil.getProviderName(MyApplication.app);
        if ("中国电信".equals(operatorName)) {
            insideCardType = CardTypeEnum.TELECOM_MOBILE_CARD.getCardType();
        } else if ("中国移动".equals(operatorName)) {
            insideCardType = CardTypeEnum.CHINA_MOBILE_CARD.getCardType();
        } else if ("中国联通".equals(operatorName)) {
            insideCardType = CardTypeEnum.UNICOM_MOBILE_CARD.getCardType();
        }

        return insideCardType;
    }


}
