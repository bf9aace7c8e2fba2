// Stand-in for the AIDL interface of a Snowball access service: its secure-element devices.
package com.elterix.access;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import standin.aidl.LocalStub;

public interface ISeService extends IInterface {
    String[] getDevices() throws RemoteException;

    ISeDevice getDevice(String name) throws RemoteException;

    /** The service side, as AIDL generates it; binders reach it in-process only. */
    abstract class Stub extends LocalStub implements ISeService {
        private static final String DESCRIPTOR = "com.elterix.access.ISeService";

        public Stub() {
            super(DESCRIPTOR);
        }

        public static ISeService asInterface(IBinder obj) {
            return (ISeService) find(obj, DESCRIPTOR);
        }
    }
}
