// Stand-in for the BLE reader vendor SDK's device manager (com.siodata.bleSdk.TPSDeviceManager): a
// connection to one simulated reader (standin.card.SimBleReaders) and the card on it. Results come
// back on the SDK's own callback thread, as GATT events do.
package com.siodata.bleSdk;

import android.content.Context;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.card.SimBleReaders;

public class TPSDeviceManager {
    private final ExecutorService events = Executors.newSingleThreadExecutor();
    private TPSDeviceManagerCallback callback;
    private SimBleReaders.Entry reader;
    private boolean keysSynced;

    public TPSDeviceManager(Context context) {
    }

    public void setCallBack(TPSDeviceManagerCallback callback) {
        this.callback = callback;
    }

    public void requestConnectBleDevice(final String address) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                reader = SimBleReaders.find(address);
                callback.onReceiveConnectBtDevice(reader != null);
            }
        });
    }

    public void requestDisConnectDevice() {
        events.execute(new Runnable() {
            @Override
            public void run() {
                reader = null;
                keysSynced = false;
                callback.onReceiveDisConnectDevice(true);
            }
        });
    }

    public void requestConnectionStatus() {
        events.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveConnectionStatus(reader != null);
            }
        });
    }

    public void requestInitCiphy(byte keyType, byte keyVer, final byte[] keyValue) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                keysSynced = reader != null && keyValue != null && keyValue.length > 0;
                callback.onReceiveInitCiphy(keysSynced);
            }
        });
    }

    public void requestDeviceAuth() {
        events.execute(new Runnable() {
            @Override
            public void run() {
                byte[] random = null;
                if (reader != null) {
                    random = new byte[8];
                    new SecureRandom().nextBytes(random);
                }
                callback.onReceiveDeviceAuth(random);
            }
        });
    }

    public void requestGetDeviceVisualInfo(final BleDeviceVisualInfo info) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveGetDeviceVisualInfo(reader == null ? null : info == null ? new BleDeviceVisualInfo() : info);
            }
        });
    }

    public void requestSetDeviceInitInfo(final BleDeviceInitInfo info) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveSetDeviceInitInfo(reader == null ? null : info);
            }
        });
    }

    public void requestRfmSearchCard(final byte cardType) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                boolean found = reader != null && reader.card != null;
                callback.onReceiveRfmSearchCard(found, found ? reader.uid() : null,
                        found ? new byte[]{0x3B, (byte) 0x80, (byte) 0x80, 0x01, 0x01} : null, cardType);
            }
        });
    }

    public void requestRfmSentApduCmd(byte[] apdu) {
        sendApduCmd(apdu);
    }

    /** The card's answer (data and status word); null when there is no card. */
    public void sendApduCmd(final byte[] apdu) {
        events.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveRfmSentApduCmd(reader == null || reader.card == null ? null : reader.card.transceive(apdu));
            }
        });
    }

    public void requestRfmClose() {
        events.execute(new Runnable() {
            @Override
            public void run() {
                callback.onReceiveRfmClose(reader != null);
            }
        });
    }
}
