/*
 * Checks the Bluetooth balance query end to end. Three simulated readers are installed under the
 * names the scan must list, and the member's first balance query opens the scan screen showing all
 * of them. Choosing the one that holds a card returns to the main screen. A second query then
 * opens the reader query screen directly, which reads that card and opens the card record with its
 * number and balance.
 */
package com.torsanor.xdt.ui.activity.card.bluetooth;

import static com.torsanor.xdt.CardJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.CardJobs;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsRechargeQureyActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimBleReaders;
import standin.card.SimTransitCard;

/**
 * Job 22: a member who reads cards through a Bluetooth reader picks one among the readers the
 * three reader SDKs find, and the balance query reads the card on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReaderJobTest {

    /**
     * The simulated readers are static, so they are cleared after each test to keep them out of
     * the next one.
     */
    @After
    public void noReaders() {
        SimBleReaders.clear();
    }

    @Test
    public void theBalanceQueryReadsTheCardOnTheChosenReader() throws Exception {
        AppHost.startStandIns();
        AppHost.backend.reset();
        AppHost.backend.member("13800000001").channelType = 2;
        SimBleReaders.install("00:11:22:33:44:01", "XDT-BLE-01", null);
        // Only this reader holds a card; its 2350 is the balance the record shows as 23.50元.
        SimBleReaders.install("00:11:22:33:44:02", "MW-READER-01", new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1));
        SimBleReaders.install("00:11:22:33:44:03", "PLK-READER-01", null);
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        host.back();
        host.tab("首页");

        host.click("余额查询");
        host.waitUntil(() -> host.texts().containsAll(Arrays.asList("XDT-BLE-01", "MW-READER-01", "PLK-READER-01")));
        assertTrue(host.activity() instanceof ScanBluetoothActivity);
        assertTrue(host.texts().containsAll(Arrays.asList("XDT-BLE-01", "MW-READER-01", "PLK-READER-01")));
        host.click("MW-READER-01");
        host.waitUntil(() -> host.activity() instanceof MainActivity);
        assertTrue(host.activity() instanceof MainActivity);

        // A reader is chosen now, so this query skips the scan and opens the query screen at once.
        host.click("余额查询");
        assertTrue(host.activity() instanceof BleToolsRechargeQureyActivity);
        // Polls at most 30 times half a second apart (15 s) for the record screen; if it never
        // comes, the text checks below fail instead.
        for (int i = 0; i < 30 && !(host.activity() instanceof CardRecordActivity); i++) {
            host.waitSeconds(0.5);
        }
        assertEquals("卡号：3105000000000000001", text(host, "card_num"));
        assertEquals("卡内余额：23.50元", text(host, "card_money"));
    }
}
