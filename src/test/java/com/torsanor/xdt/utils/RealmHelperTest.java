/*
 * Tests RealmHelper against a real Realm store under Robolectric, giving each test its own file
 * through a fresh default configuration. It covers the Bluetooth reader white list, the offline
 * ride code and the collected bus lines, each built from model objects that set only the fields
 * the checks read. The tests that build a second RealmHelper expect it to see the first one's data
 * in the same store.
 */
package com.torsanor.xdt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsanor.xdt.model.RealmBluetooth;
import com.torsanor.xdt.model.nextbus.RealmCollectBusLine;
import com.torsanor.xdt.model.nextbus.RealmCollectBusLineList;
import com.torsanor.xdt.model.qrcode.OffLineQrCodeInfoModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The collected bus lines, the Bluetooth reader white list and the offline ride code as RealmHelper
 * keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmHelperTest {

    private static int store;

    @Before
    public void freshStore() {
        // Realm.init has to run before the default configuration is set.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("test" + (store++) + ".realm").build());
    }

    private static RealmBluetooth reader(int id) {
        RealmBluetooth b = new RealmBluetooth();
        b.setId(id);
        b.setName("reader" + id);
        return b;
    }

    @Test
    public void whiteListIsReplacedWhole() {
        RealmHelper helper = new RealmHelper();
        helper.addBluetoothList(Arrays.asList(reader(1), reader(2)));
        // The second call replaces the whole list: reader 1 is gone and reader 3 is present.
        helper.addBluetoothList(new ArrayList<>(Arrays.asList(reader(3))));
        assertFalse(helper.bluetoothIsCollected(1));
        assertTrue(helper.bluetoothIsCollected(3));
        // a list with a repeated id is refused as a whole, and the old list stays
        helper.addBluetoothList(Arrays.asList(reader(4), reader(4)));
        // Only reader 3 remains, which shows that the list with id 4 repeated wrote nothing.
        assertEquals(1, helper.queryBluetoothList().size());
        helper.close();
    }

    @Test
    public void stateUpdateKeepsTheCodeAndAnEmptyPayType() {
        RealmHelper helper = new RealmHelper();
        OffLineQrCodeInfoModel code = new OffLineQrCodeInfoModel();
        code.setId(1);
        code.setQrcode("C0DE");
        code.setPayType("2");
        code.setFlag("1");
        helper.addQrCode(code);

        List<String> changes = new ArrayList<>();
        // The listener reads the flag through a separate helper after each commit; a single "2" in
        // the log means the update caused one notification with the new flag.
        helper.getRealm().addChangeListener(realm -> changes.add(new RealmHelper().queryQrCode().getFlag()));
        OffLineQrCodeInfoModel state = new OffLineQrCodeInfoModel();
        state.setFlag("2");
        state.setTitle("disabled");
        // The update carries only a flag and a title, yet the stored qrcode "C0DE" and payType "2"
        // stay, because the empty payType does not overwrite them.
        helper.UpdataQrCodeState(state);
        // Change listeners are delivered on the main looper, so it has to idle before changes is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        OffLineQrCodeInfoModel stored = helper.queryQrCode();
        assertEquals("C0DE", stored.getQrcode());
        assertEquals("2", stored.getPayType());
        assertEquals("2", stored.getFlag());
        assertEquals("disabled", stored.getTitle());
        assertEquals(Arrays.asList("2"), changes);

        helper.clearQrCode();
        // After clearQrCode a fresh helper finds null rather than an empty object.
        assertNull(new RealmHelper().queryQrCode());
    }

    private static RealmCollectBusLine line(String lineIdDir, String staId, String name, String type) {
        RealmCollectBusLine l = new RealmCollectBusLine();
        // The id joins lineIdDir and staId, so "12-1" and "S1" give "12-1S1", the key that
        // deleteBusLine takes.
        l.setId(lineIdDir + staId);
        l.setLineIdDir(lineIdDir);
        l.setLineName(name);
        l.setCollectTypeName(type);
        return l;
    }

    @Test
    public void busLinesCollectOncePerStopGroupByTypeAndUncollect() {
        RealmHelper helper = new RealmHelper();
        helper.addOrUpdateBusLine(line("12-1", "S1", "12路", "上班"));
        // This has the same id, "12-1S1", as the line before it, so it updates that line; four
        // adds leave three lines.
        helper.addOrUpdateBusLine(line("12-1", "S1", "12路快线", "上班"));
        helper.addOrUpdateBusLine(line("3-0", "S9", "3路", "回家"));
        helper.addOrUpdateBusLine(line("5-0", "S2", "5路", "上班"));

        List<RealmCollectBusLine> lines = helper.queryBusLine();
        assertEquals("the same line at the same stop is kept once", 3, lines.size());
        assertTrue(helper.busLineIsCollected("12-1", "S1"));
        assertFalse(helper.busLineIsCollected("12-1", "S2"));

        List<RealmCollectBusLineList> groups = helper.sorts(lines);
        assertEquals(Arrays.asList("上班", "回家"), Arrays.asList(groups.get(0).getCollectTypeName(), groups.get(1).getCollectTypeName()));
        assertEquals(2, groups.get(0).getListBusLine().size());
        // An empty list gives null, not an empty group list.
        assertNull(helper.sorts(new ArrayList<>()));

        helper.deleteBusLine("12-1S1");
        // Deleting an unknown id does not throw and leaves the other lines in place.
        helper.deleteBusLine("no-such-line");
        assertFalse(helper.busLineIsCollected("12-1", "S1"));
        assertEquals(2, helper.queryBusLine().size());
        helper.close();
    }
}
