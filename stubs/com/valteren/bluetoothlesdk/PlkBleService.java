// Stand-in for the Plk BLE reader core service (com.valteren.bluetoothlesdk.PlkBleService): scans
// for ("PLK" names), connects to and talks (hex APDUs) with the simulated readers of standin.card.SimBleReaders.
package com.valteren.bluetoothlesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.alberio.protocol.common.util.ByteUtil;

import java.util.ArrayList;

import standin.card.SimBleReaders;

public class PlkBleService {
    private static PlkBleService instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimBleReaders.Entry reader;
    private boolean sessionOpen;

    public static synchronized PlkBleService getInstance(Context context) {
        if (instance == null) {
            instance = new PlkBleService();
        }
        return instance;
    }

    public void setShowLog(boolean show) {
    }

    /** Reports each reader in range, then the whole list. */
    public boolean scanBleDevice(final PlkBleScanCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<PlkBleDeviceInfo> found = new ArrayList<PlkBleDeviceInfo>();
                for (SimBleReaders.Entry e : SimBleReaders.inRange("PLK")) {
                    // Every reader reports a signal strength of -50, where a real scan reports the
                    // measured one.
                    PlkBleDeviceInfo info = new PlkBleDeviceInfo(e.device(), -50);
                    found.add(info);
                    callback.onScannedWithDevice(info);
                }
                callback.onScannedFinish(found);
            }
        });
        return true;
    }

    public void stopScanBleDevice() {
    }

    public void connectDevice(String address, final PlkBleConnectCallback callback) throws PlkException {
        reader = SimBleReaders.find(address);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (reader != null) {
                    callback.onConnectSuccess();
                } else {
                    callback.onConnectFailed("device not found");
                }
            }
        });
    }

    public void disConnect() throws PlkException {
        reader = null;
        sessionOpen = false;
    }

    /** Powers the card on; answers its ATR (hex). */
    public String resetDevice() throws PlkException {
        if (reader == null) {
            throw new PlkException("not connected");
        }
        if (reader.card == null) {
            throw new PlkException("no card");
        }
        sessionOpen = true;
        // The same ATR comes back whatever card is present, where a real reader answers with the
        // card's own.
        return "3B80800101";
    }

    public String transmitDataSync(String apduHex) throws PlkException {
        if (!sessionOpen) {
            throw new PlkException("no card session");
        }
        return PlkUtilTool.byteArrayToHexString(reader.card.transceive(ByteUtil.codeBCD(apduHex)));
    }

    public boolean closeSession() throws PlkException {
        boolean wasOpen = sessionOpen;
        sessionOpen = false;
        return wasOpen;
    }
}
