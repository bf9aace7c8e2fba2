/*
 * Drives BleDeviceManagerPLK against readers registered in SimBleReaders by Bluetooth address,
 * catching each callback result in a field. Connecting needs a main-looper idle before its result
 * is set. The search and APDU results are checked straight after their calls. @After clears the
 * registered readers so every test starts with none.
 */
package com.torsanor.xdt.utils.bledevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.alberio.protocol.common.util.ByteUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.card.SimBleReaders;
import standin.card.SimTransitCard;

/**
 * A PLK reader: connect, find the card, exchange APDUs; the results come back as callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class PlkReaderTest {
    /**
     * Boxed, so a callback that never ran leaves null, and unboxing it in an assert throws rather
     * than passing by mistake.
     */
    private Boolean connected;
    private Boolean found;
    private byte[] answer;

    @After
    public void clear() {
        SimBleReaders.clear();
    }

    /**
     * The callback is set again on each call so that it writes into this test instance's fields.
     */
    private BleDeviceManagerPLK reader() {
        BleDeviceManagerPLK manager = BleDeviceManagerPLK.getDeviceManager(RuntimeEnvironment.getApplication());
        manager.setCallBack(new BleDeviceCallbackImpl() {
            @Override
            public void onReceiveConnectBtDevice(boolean success) {
                connected = success;
            }

            @Override
            public void onReceiveRfmSearchCard(boolean success, byte[] uid, byte[] atr, byte type) {
                found = success;
            }

            @Override
            public void onReceiveRfmSentApduCmd(byte[] rsp) {
                answer = rsp;
            }
        });
        return manager;
    }

    @Test
    public void aCardOnTheReaderAnswersItsApdus() {
        SimBleReaders.install("00:11:22:33:44:55", "PLK-1", new SimTransitCard(false, "2000000000000012345", 12345, 5000, 1));
        BleDeviceManagerPLK manager = reader();
        manager.requestConnectBleDevice("00:11:22:33:44:55");
        // The connect result is delivered through the main looper, so connected is only set after
        // idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected);
        manager.requestRfmSearchCard((byte) 0);
        assertTrue(found);
        // The command goes out as BCD-packed bytes, and the reply is compared as a hex string.
        manager.sendApduCmd(ByteUtil.codeBCD("805C000204"));
        assertEquals("000013889000", ByteUtil.bytesToHexString(answer));
    }

    @Test
    public void anEmptyReaderFindsNoCard() {
        // A null card installs a reader with nothing on it.
        SimBleReaders.install("00:11:22:33:44:66", "PLK-2", null);
        BleDeviceManagerPLK manager = reader();
        manager.requestConnectBleDevice("00:11:22:33:44:66");
        shadowOf(Looper.getMainLooper()).idle();
        manager.requestRfmSearchCard((byte) 0);
        assertFalse(found);
        // an APDU sent all the same is answered with nothing, so the waiting side goes on
        answer = new byte[0];
        manager.sendApduCmd(ByteUtil.codeBCD("805C000204"));
        assertNull(answer);
    }
}
