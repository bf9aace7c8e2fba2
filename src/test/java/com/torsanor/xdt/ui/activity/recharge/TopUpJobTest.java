/*
 * Pays for top-ups from the balance and writes them to a simulated card, then checks the card's
 * balance and the order. The card is written in three ways: a transit card held to the phone, a C
 * card held as NFC-F, or a transit card on a simulated Bluetooth reader. The reader test first
 * switches the channel in the settings, then installs a reader before opening the top-up screen.
 * SimBleReaders is static, so it is cleared after each test. A fourth test only checks that the
 * student-card top-up lists its amounts and brings its choice to checkout.
 */
package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;

import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimBleReaders;
import standin.card.SimFeliCaCard;
import standin.card.SimTags;
import standin.card.SimTransitCard;

/**
 * Job 26: a top-up is ordered, paid and written to the card (a transit card or a C card held to the
 * phone, or one on a Bluetooth reader); the card's balance rises by the amount and the order ends
 * as done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TopUpJobTest {

    /**
     * Removes installed readers so a later test does not find the reader added here.
     */
    @After
    public void noReaders() {
        SimBleReaders.clear();
    }

    @Test
    public void aTopUpHeldToThePhoneRaisesTheCardByItsAmount() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        assertTrue(host.activity() instanceof RechargeCommonCardActivity);
        // Holds the simulated card to the phone and returns it after the write, so its balance can
        // be read.
        SimTransitCard card = UserSteps.holdCard(host);

        assertTrue(host.activity() instanceof RechargeResultSucceedActivity);
        // 2350 on the card plus 2000 for 20元 gives 4350.
        assertEquals(4350, card.getBalance());
        assertEquals(BackendState.SUCCUEE, AppHost.backend.order(orderNo).status);
        // the order learns the card from the write: the screen shows it once its reply is in, and it is the member's bound card
        host.waitFor("3105000000000000001");
        assertEquals("3105000000000000001", ((TextView) host.find("order_card_number")).getText().toString());
        host.click("complete_btn");
        // Waits until the success screen has closed before checking that it is gone.
        host.waitUntil(() -> !(host.activity() instanceof RechargeResultSucceedActivity));
        assertFalse(host.activity() instanceof RechargeResultSucceedActivity);
        // 10.00 by the voucher the checkout offered, 10.00 from the balance
        assertEquals(9000, AppHost.backend.balance("13800000001"));
    }

    @Test
    public void aCCardIsCheckedThenLoaded() throws Exception {
        AppHost host = UserSteps.signedIn();
        UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        // The C card starts with 3000; after the 20元 load it holds 3000 + 2000 = 5000.
        SimFeliCaCard card = new SimFeliCaCard("0102030405060708", "310500004", 1, 3000, false);
        host.tap(SimTags.nfcF(card));
        host.waitUntil(() -> host.activity() instanceof RechargeResultSucceedActivity);

        assertTrue(host.activity() instanceof RechargeResultSucceedActivity);
        assertEquals(5000, card.getBalance());
    }

    @Test
    public void withTheReaderChannelTheTopUpIsWrittenThroughTheReader() throws Exception {
        AppHost host = UserSteps.signedIn();
        host.tab("我的");
        host.click("设置");
        // In the settings, the channel is switched to the reader and the test waits for the reply,
        // then goes back to the home tab.
        host.click("way_rl");
        host.click("button_xt");
        host.waitWhileLoading();
        host.back();
        host.back();
        host.tab("首页");
        SimTransitCard card = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
        // The reader is installed before the top-up screen opens, so it is listed when the screen
        // opens, and it is chosen by its address.
        SimBleReaders.install("00:11:22:33:44:01", "XDT-BLE-01", card);

        host.click("夏都通充值");
        host.waitSeconds(1);
        host.click("00:11:22:33:44:01");
        host.waitSeconds(1);
        UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        host.waitUntil(() -> host.activity() instanceof RechargeResultSucceedActivity);

        assertTrue(host.activity() instanceof RechargeResultSucceedActivity);
        // The write went to the card on the reader, which rises from 2350 to 4350.
        assertEquals(4350, card.getBalance());
    }

    @Test
    public void theStudentCardTopUpOffersItsAmounts() throws Exception {
        AppHost host = UserSteps.signedIn();
        host.click("更多");
        host.waitSeconds(0.5);
        host.click("学生卡充值");
        host.waitUntil(() -> host.activity() instanceof RechargeStudentSztActivity);
        assertTrue(host.activity() instanceof RechargeStudentSztActivity);
        // waitFor returns the view it found, so a non-null result shows that the amounts are
        // listed.
        assertNotNull(host.waitFor("100元"));

        host.click("50元");
        host.waitUntil(() -> host.activity() instanceof OrderPayActivity);
        host.waitWhileLoading();
        assertTrue(host.activity() instanceof OrderPayActivity);
        // Choosing 50元 opens the checkout with 50.00 as the top-up amount.
        assertEquals("50.00元", ((TextView) host.find("recharge_money_tv")).getText().toString());
    }
}
