// Stand-in for the AIDL interface of one secure-element device of a Snowball access service.
package com.elterix.access;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import standin.aidl.LocalStub;

import java.util.Map;

public interface ISeDevice extends IInterface {
    /** params: the issuing request; answers a JSON result. */
    String issueCard(Map<String, String> params) throws RemoteException;

    /** Answers a JSON result holding the CPLC. */
    String getCplc() throws RemoteException;

    /** The service side, as AIDL generates it; binders reach it in-process only. */
    abstract class Stub extends LocalStub implements ISeDevice {
        private static final String DESCRIPTOR = "com.elterix.access.ISeDevice";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ISeDevice asInterface(IBinder obj) {
            return (ISeDevice) find(obj, DESCRIPTOR);
        }
    }
}
