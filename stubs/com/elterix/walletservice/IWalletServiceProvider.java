// Stand-in for the AIDL interface of the Snowball wallet service provider (eSE CPLC and applet management).
package com.elterix.walletservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import standin.aidl.LocalStub;

public interface IWalletServiceProvider extends IInterface {
    /** out[0] receives the CPLC (hex); 0 is success. */
    int getCplc(String[] out) throws RemoteException;

    /** input: JSON request; out[0] receives the answer; 0 is success. */
    int appletManage(String input, String[] out) throws RemoteException;

    /** The service side, as AIDL generates it; binders reach it in-process only. */
    abstract class Stub extends LocalStub implements IWalletServiceProvider {
        private static final String DESCRIPTOR = "com.elterix.walletservice.IWalletServiceProvider";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static IWalletServiceProvider asInterface(IBinder obj) {
            return (IWalletServiceProvider) find(obj, DESCRIPTOR);
        }
    }
}
