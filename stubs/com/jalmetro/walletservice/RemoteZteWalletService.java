// Stand-in for the AIDL interface of the phone maker's eSE wallet service (ZTE wallet): eSE data, default card, eSE init, security domain and GPAC steps.
package com.jalmetro.walletservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import standin.aidl.LocalStub;

public interface RemoteZteWalletService extends IInterface {
    void getCommonData(CommonData data) throws RemoteException;

    void setDefaultCard(String aid, int type) throws RemoteException;

    void eseInit(RemoteZteWalletServiceCallback callback) throws RemoteException;

    void startSsdOpr(String type, String ssdId, String extra, RemoteZteWalletServiceCallback callback) throws RemoteException;

    void upDateGPAC(String type, String appletId, String extra, RemoteZteWalletServiceCallback callback) throws RemoteException;

    /** The service side, as AIDL generates it; binders reach it in-process only. */
    abstract class Stub extends LocalStub implements RemoteZteWalletService {
        private static final String DESCRIPTOR = "com.jalmetro.walletservice.RemoteZteWalletService";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static RemoteZteWalletService asInterface(IBinder obj) {
            return (RemoteZteWalletService) find(obj, DESCRIPTOR);
        }
    }
}
