/*
 * Checks mobile top-ups sent through CardOperator.sendOtaRecharge to an EpsServer that each test
 * starts and that IsztHosts points the app at. Each test registers one number with the server
 * first. send makes the request, runs the main looper until the handler has kept a reply, and
 * unpacks the EPSPackage from it. The test checks the number, tops it up, and then sends the same
 * order a second time.
 */
package com.torsanor.xdt.utils.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.alberio.eps.biz.EPSPackage;
import cn.alberio.protocol.common.util.ByteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.IsztHosts;
import standin.eps.EpsServer;

/**
 * Mobile top-ups (OTA) through CardOperator and EpsSendService to the EPS server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaTopUpTest {
    private EpsServer eps;
    private Message reply;

    @Before
    public void startEps() throws Exception {
        // The server has to be running before IsztHosts is pointed at it, because the port exists
        // only after start.
        eps = new EpsServer().start();
        IsztHosts.pointEpsAt(eps.getPort());
        // Registered as TELECOM, so the type 1 check below finds the number and reports ISP "02".
        eps.addNumber("13800000000", EpsServer.TELECOM);
    }

    @After
    public void stopEps() throws Exception {
        eps.stop();
    }

    private EPSPackage send(int type, String order, String mobile, int money) throws InterruptedException {
        // Cleared on each call, so a reply left over from the previous send cannot pass for this
        // one.
        reply = null;
        new CardOperator(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles msg once handleMessage returns.
                reply = Message.obtain(msg);
            }
        }).sendOtaRecharge(type, order, mobile, money);
        // Waits up to 100 × 50 ms = 5 s, idling the main looper each time so the reply posted to
        // it is dispatched.
        for (int i = 0; i < 100 && reply == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, reply.what);
        return (EPSPackage) reply.obj;
    }

    @Test
    public void aNumberIsCheckedThenToppedUpOnce() throws Exception {
        EPSPackage check = send(1, "0000000000000000", "13800000000", 0);
        assertEquals("00", ByteUtil.getString(check.getStatus()));
        assertEquals("02", ByteUtil.getString(check.getIsp()));

        assertEquals("00", ByteUtil.getString(send(2, "OTA0000000000001", "13800000000", 5000).getStatus()));
        assertEquals(Long.valueOf(5000), eps.getTopUp("OTA0000000000001"));
        // A second type 2 request with the same order answers status "63" instead of "00".
        assertEquals("63", ByteUtil.getString(send(2, "OTA0000000000001", "13800000000", 5000).getStatus()));
    }
}
