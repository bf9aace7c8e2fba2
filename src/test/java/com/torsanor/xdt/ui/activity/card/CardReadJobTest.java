/*
 * Taps simulated cards on the main and balance-query screens and checks what CardRecordActivity
 * shows. The cases are an A card read over IsoDep on the phone, a C card read over NfcF through
 * the operator, a student card with monthly counts, two failure paths, and a second card replacing
 * the first card's trips. Balances are in cents, and trip times such as 20261215181500 are listed
 * as 2026-12-15 18:15:00. Failures are checked through toasts, with the query screen left open.
 */
package com.torsanor.xdt.ui.activity.card;

import static com.torsanor.xdt.CardJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.CardJobs;
import com.torsanor.xdt.model.card.CardInfoBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimFeliCaCard;
import standin.card.SimTags;
import standin.card.SimTransitCard;

/**
 * Jobs 4 and 21: a card held to the phone shows its balance and trips. An A card is read on the
 * phone; a C card (NfcF) is read through the operator's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CardReadJobTest {

    @Test
    public void aCardTappedOnTheMainScreenShowsItsBalanceAndTrips() throws Exception {
        AppHost host = CardJobs.start();
        // 2350 cents shows as 卡内余额：23.50元.
        SimTransitCard a = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
        // One trip, whose time 20261215181500 is listed as 2026-12-15 18:15:00.
        a.addRecord(0x06, 200, "000000000731", "20261215181500");
        host.tap(SimTags.isoDep(a));
        host.waitUntil(() -> host.activity() instanceof CardRecordActivity);
        assertTrue(host.activity() instanceof CardRecordActivity);
        assertEquals("卡号：3105000000000000001", text(host, "card_num"));
        assertEquals("卡内余额：23.50元", text(host, "card_money"));
        assertNotNull(host.find("2026-12-15 18:15:00"));

        // Goes back to the main screen so the next tap starts a new read.
        host.back();
        // This card's 3000 shows as 30.00元, and its number shown on screen is the second
        // constructor argument.
        SimFeliCaCard c = new SimFeliCaCard("0102030405060708", "310500004", 1, 3000, false);
        c.addHistory(0x06, 150, "00000731", "20261214073000");
        host.tap(SimTags.nfcF(c));
        host.waitUntil(() -> host.activity() instanceof CardRecordActivity);
        assertTrue(host.activity() instanceof CardRecordActivity);
        assertEquals("卡号：310500004", text(host, "card_num"));
        assertEquals("卡内余额：30.00元", text(host, "card_money"));
        assertNotNull(host.find("2026-12-14 07:30:00"));
    }

    @Test
    public void theBalanceQueryReadsAStudentCardWithItsMonths() throws Exception {
        AppHost host = CardJobs.start();
        host.click("余额查询");
        SimTransitCard student = new SimTransitCard(false, "3105000000000000003", 100003, 1500, 0xA4);
        // Two twelve-entry month arrays of counts; the first is all zeros.
        student.setStudentPass("20260901", "20270731", "27", new int[12], "26", new int[]{0, 0, 0, 0, 0, 0, 0, 0, 22, 25, 24, 19});
        host.tap(SimTags.isoDep(student));
        host.waitUntil(() -> host.activity() instanceof CardRecordActivity);

        assertTrue(host.activity() instanceof CardRecordActivity);
        assertEquals("夏都通学生卡A", text(host, "card_type"));
        // The card that was read is taken from the activity's intent extra, to inspect fields the
        // screen does not show.
        CardInfoBase card = (CardInfoBase) host.activity().getIntent().getSerializableExtra("CARD");
        // 24 records come from the two twelve-entry arrays together. Index 11 is expected to hold
        // 19, the last count of the second array.
        assertEquals(24, card.getCardInfoStudent().getMonthRecord().size());
        assertEquals("19", card.getCardInfoStudent().getMonthRecord().get(11).getCount());
    }

    @Test
    public void aCardTakenAwayOrAnOperatorOutOfReachEndsInTheScreensMessage() throws Exception {
        AppHost host = CardJobs.start();
        // the screen's card channels take the operator's address when they are made
        AppHost.operatorReachable(false);
        // The finally block restores reachability even if the wait fails, so later steps and tests
        // can reach the operator.
        try {
            host.click("余额查询");
            host.tap(SimTags.nfcF(new SimFeliCaCard("0102030405060708", "310500004", 1, 3000, false)));
            host.waitForToast("验卡失败，请拿开卡片重新贴卡。");
        } finally {
            AppHost.operatorReachable(true);
        }
        // The failure keeps the query screen open instead of moving to the record screen.
        assertTrue(host.activity() instanceof QueryOverMoneyActivity);
        assertEquals("验卡失败，请拿开卡片重新贴卡。", CardJobs.toast());

        // answers the first SELECT, then is gone
        SimTransitCard goneSoon = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1) {
            private int commands;

            @Override
            public synchronized byte[] transceive(byte[] apdu) {
                // Counts commands: the first gets a real answer and every later one gets null.
                return ++commands > 1 ? null : super.transceive(apdu);
            }
        };
        host.tap(SimTags.isoDep(goneSoon));
        host.waitForToast("验卡失败");
        assertTrue(host.activity() instanceof QueryOverMoneyActivity);
        // A card lost on the phone gives this shorter toast than the operator failure.
        assertEquals("验卡失败", CardJobs.toast());
    }

    @Test
    public void aSecondCardWithoutTripsShowsNoneOfTheFirstCardsTrips() throws Exception {
        AppHost host = CardJobs.start();
        SimTransitCard a = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
        a.addRecord(0x06, 200, "000000000731", "20261215181500");
        host.tap(SimTags.isoDep(a));
        host.waitUntil(() -> host.activity() instanceof CardRecordActivity);
        assertNotNull(host.find("2026-12-15 18:15:00"));

        host.tap(SimTags.isoDep(new SimTransitCard(false, "3105000000000000002", 100002, 500, 1)));
        // Waits for the new number and for the first card's trip to disappear, so the test can't
        // pass while old rows still show.
        host.waitUntil(() -> "卡号：3105000000000000002".equals(text(host, "card_num"))
                && host.find("2026-12-15 18:15:00") == null);
        assertTrue(host.activity() instanceof CardRecordActivity);
        assertEquals("卡号：3105000000000000002", text(host, "card_num"));
        // 500 cents shows as 5.00元.
        assertEquals("卡内余额：5.00元", text(host, "card_money"));
        assertNull(host.find("2026-12-15 18:15:00"));
    }
}
