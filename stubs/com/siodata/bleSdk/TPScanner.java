// Stand-in for the BLE reader vendor SDK's scanner (com.siodata.bleSdk.TPScanner): reports the
// simulated readers in range whose name starts "XDT" (standin.card.SimBleReaders).
package com.siodata.bleSdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.card.SimBleReaders;

public class TPScanner {
    private static final long DEFAULT_PERIOD = 10000;
    private final TPScannerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable stop = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };
    private boolean scanning;

    public TPScanner(Context context, TPScannerCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        startScan(DEFAULT_PERIOD);
    }

    public void startScan(long period) {
        scanning = true;
        for (final SimBleReaders.Entry reader : SimBleReaders.inRange("XDT")) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (scanning) {
                        // The RSSI is always -50 in this stub, whereas a real scan reports each
                        // device's measured signal strength.
                        callback.onReceiveScanDevice(reader.device(), -50, reader.scanRecord());
                    }
                }
            });
        }
        handler.postDelayed(stop, period);
    }

    public void stopScan() {
        handler.removeCallbacks(stop);
        if (scanning) {
            scanning = false;
            callback.onScanDeviceStopped();
        }
    }

    public boolean isScanning() {
        return scanning;
    }
}
