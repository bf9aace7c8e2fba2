/*
 * Builds simulated cards, presents them as NFC tags through SimTags or as a SIM reader through
 * SEService, and drives the app's card classes directly. Card reads (checkCardNo, checkCard)
 * return their results at once. Server work goes through sendPackageToServer, which reports to
 * handler; the test idles the main looper and inspects the collected messages. An OperatorServer
 * is started for each test and IsztHosts points at it. Tests load it with orders, read back its
 * records, and make it drop the connection at a chosen step.
 */
package com.torsanor.xdt.utils.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torsanor.xdt.base.MyApplication;
import com.torsanor.xdt.model.card.CardInfoBase;
import com.torsanor.xdt.model.card.CardInfoRecharge;
import com.torsanor.xdt.model.card.CardTransactionRecord;
import com.torsanor.xdt.model.card.cardMonthlyTicketInfo;
import com.torsanor.xdt.utils.card.impl.CCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.CommonCardNFCImpl;
import com.torsanor.xdt.utils.card.impl.TelecomSwpCardNFCImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.IsztHosts;
import standin.card.SimFeliCaCard;
import standin.card.SimTags;
import standin.card.SimTransitCard;
import standin.operator.OperatorServer;

/**
 * A transit card tapped on the phone: read through NFCabs, and loaded, queried and logged out
 * through the operator's server (FishSendService and the 7102 command loop).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TransitCardTest {
    private static final String CARD_NO = "2000000000000012345";
    private OperatorServer operator;
    /**
     * Collects messages from every run within one test; run returns only the newest, and the
     * recharge test also scans all of them.
     */
    private final List<Message> messages = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles msg once handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void startOperator() throws Exception {
        operator = new OperatorServer().start();
        IsztHosts.pointOperatorAt(operator.getPort());
    }

    @After
    public void stopOperator() throws Exception {
        operator.stop();
    }

    private static CommonCardNFCImpl tap(SimTransitCard card) throws Exception {
        CommonCardNFCImpl nfc = new CommonCardNFCImpl();
        // A card class can only read or send after openChanel has succeeded on the tag.
        assertTrue(nfc.openChanel(SimTags.isoDep(card)));
        return nfc;
    }

    private Message run(CommonCardNFCImpl nfc, String businessType, int phyType, int money, String order) {
        CardInfoRecharge info = new CardInfoRecharge();
        info.setBusinessType(businessType);
        info.setCardPhyType((byte) phyType);
        info.setRechargeMoney(money);
        info.setOrderNO(order);
        nfc.sendPackageToServer(info, handler);
        // Idles the main looper so messages posted to handler are delivered before the last one is
        // picked.
        shadowOf(Looper.getMainLooper()).idle();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void readsNumberBalanceTripsAndStudentMonths() throws Exception {
        SimTransitCard card = new SimTransitCard(false, CARD_NO, 12345, 5000, 0xA4);
        // Records are reported newest first, so this record comes second, as " - ".
        card.addRecord(6, 200, "112233445566", "20230615120000");
        // This one is listed first: type 2 shows as " + ", and 5000 is shown divided by 100 as
        // "50.00", with the date formatted as "2023-06-16 09:00:00".
        card.addRecord(2, 5000, "112233445566", "20230616090000");
        int[] odd = {0, 0, 0, 0, 0, 0, 0, 0, 20, 22, 21, 18};
        int[] even = {19, 16, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Each array gives one year's twelve counts, so 24 months come back. Labels join the year
        // with the position in its array, counting from 0: index 8 reads "20238" with odd[8] = 20,
        // and index 12 is the second year's first entry, "20240".
        card.setStudentPass("20230901", "20240831", "23", odd, "24", even);
        CommonCardNFCImpl nfc = tap(card);

        // checkCardNo reports the 12345 given to the card, padded to nine digits; checkCard
        // reports CARD_NO in full.
        assertEquals("000012345", nfc.checkCardNo().getCardNo());
        CardInfoBase info = nfc.checkCard();
        assertEquals(CARD_NO, info.getCardNo());
        assertEquals("5000", info.getOverMoney());
        List<CardTransactionRecord> trips = info.getTradeRecord();
        assertEquals(2, trips.size());
        assertEquals(" + ", trips.get(0).getTpye());
        assertEquals("50.00", trips.get(0).getMoney());
        assertEquals("2023-06-16 09:00:00", trips.get(0).getDate());
        assertEquals(" - ", trips.get(1).getTpye());
        List<cardMonthlyTicketInfo> months = info.getCardInfoStudent().getMonthRecord();
        assertEquals(24, months.size());
        assertEquals("20238", months.get(8).getMonth());
        assertEquals("20", months.get(8).getCount());
        assertEquals("20240", months.get(12).getMonth());
    }

    @Test
    public void anOldCardIsReadByItsOwnApplication() throws Exception {
        // With true as the first argument, the card is read with card company type 3.
        CardInfoBase info = tap(new SimTransitCard(true, "1234567890abcdef", 77, 880, 1)).checkCard();
        assertEquals(3, info.getCardCompanyType());
        assertEquals("1234567890abcdef", info.getCardNo());
        assertEquals("880", info.getOverMoney());
    }

    @Test
    public void aSimCardIsReadOverTheOpenMobileApi() throws Exception {
        // Two readers: eSE1 holds no card and SIM1 holds the card, so the session picked by
        // config.SIMtype has to reach SIM1.
        SEService.installReaders(new Reader("eSE1", null), new Reader("SIM1", new SimTransitCard(false, CARD_NO, 12345, 700, 1)));
        final SEService[] connected = new SEService[1];
        new SEService(RuntimeEnvironment.getApplication(), new SEService.CallBack() {
            @Override
            public void serviceConnected(SEService service) {
                connected[0] = service;
            }
        });
        // serviceConnected only runs, and fills connected[0], once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        TelecomSwpCardNFCImpl swp = new TelecomSwpCardNFCImpl();
        assertTrue(swp.openChanel(InsideCardUtils.GetSession(connected[0], config.SIMtype)));
        CardInfoBase info = swp.checkCard();
        assertEquals(CARD_NO, info.getCardNo());
        assertEquals("700", info.getOverMoney());
    }

    @Test
    public void anOnlineRechargeLoadsTheCardThroughTheCommandLoop() throws Exception {
        SimTransitCard card = new SimTransitCard(false, CARD_NO, 12345, 5000, 1);
        // Balance 5000 plus the 3000 of this order gives the 8000 checked below.
        operator.addOrder("ORDER0001", 3000);
        Message last = run(tap(card), "801110", 1, 3000, "ORDER0001");

        assertEquals(0, last.what);
        assertEquals(8000, card.getBalance());
        List<Integer> steps = new ArrayList<Integer>();
        for (Message m : messages) {
            if (m.what == 3) {
                steps.add((Integer) m.obj);
            }
        }
        // Messages with what 3 carry the step number, and steps 1, 3 and 5 must arrive in that
        // order.
        assertEquals("[1, 3, 5]", steps.toString());
        assertEquals(3000, operator.getRecords().get(0).amount);
    }

    @Test
    public void aDroppedConnectionStopsWith30102AndLeavesTheCard() throws Exception {
        SimTransitCard card = new SimTransitCard(false, CARD_NO, 12345, 5000, 1);
        operator.addOrder("ORDER0002", 3000);
        // The server drops the connection at step 2. The run ends with what 2 and "系统异常-30102",
        // and the balance stays 5000.
        operator.dropAtStep(2);
        Message last = run(tap(card), "801110", 1, 3000, "ORDER0002");

        assertEquals(2, last.what);
        assertEquals("系统异常-30102", last.obj);
        assertEquals(5000, card.getBalance());
    }

    @Test
    public void aRetryAfterADroppedConnectionReconnects() throws Exception {
        SimTransitCard card = new SimTransitCard(false, CARD_NO, 12345, 5000, 1);
        operator.addOrder("ORDER0009", 3000);
        CommonCardNFCImpl nfc = tap(card);
        // The same nfc is reused for both runs, so the second run has to open a new connection.
        operator.dropAtStep(2);
        assertEquals(2, run(nfc, "801110", 1, 3000, "ORDER0009").what);
        // -1 turns dropping off. The failed run did not use up ORDER0009, and the card is loaded
        // once: 8000, not 11000.
        operator.dropAtStep(-1);
        assertEquals(0, run(nfc, "801110", 1, 3000, "ORDER0009").what);
        assertEquals(8000, card.getBalance());
    }

    @Test
    public void aPhoneCardLogoutReportsItsOutcome() throws Exception {
        // type 5 (a card inside the phone) keeps its own branch of the final dispatch
        SimTransitCard card = new SimTransitCard(false, CARD_NO, 12345, 5000, 1);
        // Business "807114" with physical type 5 closes the card, and the run ends with what 0.
        assertEquals(0, run(tap(card), "807114", 5, 5000, "ORDER0003").what);
        assertEquals(SimTransitCard.STATUS_CLOSED, card.getStatus());
    }

    @Test
    public void aCCardIsQueriedOnTheServer() throws Exception {
        SimFeliCaCard card = new SimFeliCaCard("0102030405060708", "123456789", 1, 4321, true);
        card.addHistory(6, 200, "11223344", "20230615120000");
        CCardNFCImpl nfc = new CCardNFCImpl();
        assertTrue(nfc.openChanel(SimTags.nfcF(card)));
        CardInfoRecharge info = new CardInfoRecharge();
        info.setBusinessType("800012");
        info.setCardPhyType((byte) 0);
        // physicId is known only after openChanel has read the tag.
        info.setPhyID(nfc.physicId);
        nfc.sendPackageToServer(info, handler);
        shadowOf(Looper.getMainLooper()).idle();
        // Stops the heartbeat thread held by CardOperatorUtils' instance once the query has
        // answered.
        CardOperatorUtils.getInstance().stopHeartBeatThread();

        assertEquals(4, messages.get(messages.size() - 1).what);
        assertEquals("123456789", info.getCardNo());
        assertEquals("4321", info.getOverMoney());
        assertEquals("已进闸", info.getCardStationStatus());
        // Unlike the transit records, the 200 of this history entry is shown as "2.0".
        assertEquals("2.0", info.getTradeRecord().get(0).getMoney());
    }
}
