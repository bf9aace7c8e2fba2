// Stand-in for what the AIDL compiler puts in every generated Stub: the service-side binder that
// hands out its own interface to in-process callers.
package standin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class LocalStub extends Binder implements IInterface {

    protected LocalStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    /** The local interface behind a binder, or null. */
    protected static IInterface find(IBinder obj, String descriptor) {
        return obj == null ? null : obj.queryLocalInterface(descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
