/*
 * Stores one whitelisted reader kind (id 2) in Realm and puts one simulated reader in range.
 * chooseTheReader opens the scan screen, taps the only listed device, waits for the screen to
 * finish, and checks that the app's global state holds the reader as connected, with its address
 * and the kind's id as the device type. The two tests differ only in the intent: with a
 * RECHARGE_ORDER extra the order is passed on to the reader query screen, and without it the
 * screen just returns RESULT_OK to its caller.
 */
package com.torsanor.xdt.ui.activity.card.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.RealmBluetooth;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;
import com.torsanor.xdt.utils.RealmHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.card.SimBleReaders;

/**
 * Choosing a Bluetooth reader of a kind on the white list: the app keeps it as the connected one
 * and the screen hands on an order waiting to be written, or goes back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanBluetoothActivityTest {
    private static final String ADDRESS = "00:11:22:33:44:77";

    @Before
    public void readerInRange() {
        // The reader's kind comes from this Realm list; its id 2 is what selectDeviceType must
        // equal after the choice.
        RealmBluetooth kind = new RealmBluetooth();
        kind.setId(2);
        kind.setName("XDT-BLE");
        RealmHelper helper = new RealmHelper();
        helper.addBluetoothList(Collections.singletonList(kind));
        // Closed here so this Realm helper does not stay open while the screen runs.
        helper.close();
        SimBleReaders.install(ADDRESS, "XDT-BLE-01", null);
    }

    @After
    public void clear() {
        SimBleReaders.clear();
    }

    private Activity chooseTheReader(Intent intent) throws InterruptedException {
        Activity scan = Robolectric.buildActivity(ScanBluetoothActivity.class, intent).setup().get();
        // Idling the main looper runs the posted scan results, so the list has its row before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) scan.findViewById(R.id.device_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(0).performClick();
        // Real sleeps between idles, at most 100 × 20 ms (2 s), let work outside the main looper
        // finish and post back before finishing is checked.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scan.isFinishing());
        assertTrue(MyApplication.baseApp.bluetoothConnect);
        assertEquals(ADDRESS, MyApplication.baseApp.BluetoothDeviceMac);
        assertEquals(2, MyApplication.baseApp.selectDeviceType);
        return scan;
    }

    @Test
    public void anOrderWaitingToBeWrittenGoesOnToTheReaderScreen() throws Exception {
        MyOrderInfo order = new MyOrderInfo();
        order.setOrderNumber("R0001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanBluetoothActivity.class);
        intent.putExtra("RECHARGE_ORDER", order);

        Intent next = shadowOf(chooseTheReader(intent)).getNextStartedActivity();
        assertEquals(BleToolsRechargeQureyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R0001", ((MyOrderInfo) next.getSerializableExtra("RECHARGE_ORDER")).getOrderNumber());
    }

    @Test
    public void withoutAnOrderTheCallerGetsTheConnectedReader() throws Exception {
        Activity scan = chooseTheReader(new Intent(RuntimeEnvironment.getApplication(), ScanBluetoothActivity.class));
        // No next activity together with RESULT_OK means the caller itself gets the connected
        // reader.
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    }
}
