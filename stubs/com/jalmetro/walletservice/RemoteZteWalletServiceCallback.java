// Stand-in for the AIDL callback of the phone maker's eSE wallet service (ZTE wallet): step results.
package com.jalmetro.walletservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import standin.aidl.LocalStub;

public interface RemoteZteWalletServiceCallback extends IInterface {
    void Success(int result) throws RemoteException;

    void Fail(int result) throws RemoteException;

    void getResult(String result) throws RemoteException;

    /** The service side, as AIDL generates it; binders reach it in-process only. */
    abstract class Stub extends LocalStub implements RemoteZteWalletServiceCallback {
        private static final String DESCRIPTOR = "com.jalmetro.walletservice.RemoteZteWalletServiceCallback";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static RemoteZteWalletServiceCallback asInterface(IBinder obj) {
            return (RemoteZteWalletServiceCallback) find(obj, DESCRIPTOR);
        }
    }
}
