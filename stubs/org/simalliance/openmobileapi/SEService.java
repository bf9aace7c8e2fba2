// Stand-in for the SIM Alliance Open Mobile API (org.simalliance.openmobileapi.SEService): the
// phone's secure-element service, here over the simulated readers a test installs.
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The service connects asynchronously, as on a phone: serviceConnected is posted to the main
 * looper. Its readers are those installed with {@link #installReaders} (none by default).
 */
public class SEService {
    private static final List<Reader> INSTALLED = new ArrayList<Reader>();
    private boolean connected;

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    public SEService(Context context, final CallBack listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (listener != null) {
                    listener.serviceConnected(SEService.this);
                }
            }
        });
    }

    /** The phone's secure elements, e.g. new Reader("SIM1", card), new Reader("eSE1", card). */
    public static synchronized void installReaders(Reader... readers) {
        INSTALLED.clear();
        for (Reader reader : readers) {
            INSTALLED.add(reader);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public Reader[] getReaders() {
        synchronized (SEService.class) {
            return INSTALLED.toArray(new Reader[0]);
        }
    }

    public void shutdown() {
        connected = false;
    }
}
