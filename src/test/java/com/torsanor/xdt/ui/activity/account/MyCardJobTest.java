/*
 * Exercises the my-cards screens with simulated transit cards and the backend's state: renaming
 * and unbinding a card, binding a tapped card, listing yearly recharges, moving the balance over
 * NFC or a reader, settling a move whose answer was lost, and returning a SIM card for a refund.
 * Each test opens the app through CardJobs, acts through AppHost clicks and card taps, and then
 * checks both the screen and the BackendState orders. The @Before resets the backend, and the
 * @After undoes line drops, readers and the cached SIM session, so no test sees another's
 * leftovers.
 */
package com.torsanor.xdt.ui.activity.account;

import static com.torsanor.xdt.CardJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.CardJobs;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.card.BindCardDetailsActivity;
import com.torsanor.xdt.ui.activity.card.CardMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.card.RechargeRecordActivity;
import com.torsanor.xdt.ui.activity.card.ReturnCardActivity;
import com.torsanor.xdt.ui.activity.card.recharge.BleToolsMoveMoneyActivity;
import com.torsanor.xdt.ui.activity.card.recharge.VerifyCardOnline;
import com.torsanor.xdt.ui.activity.order.OrderDetailsMoveMoneyActivity;
import com.torsanor.xdt.utils.card.InsideCardUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;

import standin.card.SimBleReaders;
import standin.card.SimTags;
import standin.card.SimTransitCard;

/**
 * Jobs 23, 24, 25, 29 and 31 from my cards (我的夏都通): the bound cards, renamed and unbound,
 * binding a tapped card, a card's recharges by year, moving a card's balance to the account (over
 * NFC and through a reader, and settling an order whose write ended unknown), returning a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MyCardJobTest {
    /**
     * All tests log in as this phone, and lastOrder reads this member's orders.
     */
    private static final String MEMBER = "13800000001";
    /**
     * Holds 2350, shown as 23.50元. JUnit builds a new instance per test, so each test gets a fresh
     * card whose balance it can check afterwards.
     */
    private final SimTransitCard card = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);

    @Before
    public void startingData() throws Exception {
        AppHost.startStandIns();
        // The reset follows the start of the services, so each test begins from the backend's
        // initial data.
        AppHost.backend.reset();
    }

    @After
    public void noReadersNorSim() throws Exception {
        // -1 is the value the tests pass to stop dropping the line, which undoes a test that armed
        // a drop and then failed.
        AppHost.operator.dropAtStep(-1);
        // Clears the Bluetooth readers and reinstalls the SE service's readers, so nothing a test
        // installed carries over.
        SimBleReaders.clear();
        SEService.installReaders();
        // the app's holder of the SIM session lives as long as its process: the next test is a new one
        Field instance = InsideCardUtils.class.getDeclaredField("instance");
        // setAccessible lets the reflective write reach the field whatever its access. Writing
        // null to a static field takes null as the target object.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Scans all of the member's orders and keeps the last one of the given type in list order. It
     * returns null when none matches. The tests pass 3 for balance moves and 4 for card returns.
     */
    private static BackendState.Order lastOrder(int type) {
        BackendState.Order last = null;
        for (BackendState.Order o : AppHost.backend.orders(MEMBER)) {
            last = o.orderType == type ? o : last;
        }
        return last;
    }

    /** 管理 -> 余额转移 -> 继续, the way a member starts a move. */
    private static void startMove(AppHost host) {
        // The three clicks open manage, pick the balance move, then confirm with 继续.
        host.click("card_manage");
        host.click("card_out_money");
        host.click("btn_ok");
    }

    @Test
    public void theBoundCardIsRenamedAndUnbound() throws Exception {
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        assertTrue(host.activity() instanceof MyCardActivity);
        assertNotNull(host.find("卡号：3105000000000000001"));
        // The invoice view opens the rename dialog, and the saved remark shows as 备注.
        host.click("invoice");
        host.type("dialog_edit", "上班卡");
        host.click("btn_ok");
        host.waitFor("备注：上班卡");
        assertNotNull(host.find("备注：上班卡"));

        host.click("unwrap");
        host.click("btn_ok");
        host.waitFor("您还没有添加夏都通卡哦");
        assertNotNull(host.find("您还没有添加夏都通卡哦"));
        // Unbinding sets the server's owner of the first card to 0.
        assertEquals(0, AppHost.backend.state().cards.get(0).ownerId);
    }

    @Test
    public void aTappedCardIsBoundAndListed() throws Exception {
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        host.click("img_right");
        // A new card holding 800 is tapped, and 800 shows as 8.00元.
        host.tap(SimTags.isoDep(new SimTransitCard(true, "3105000000000002", 100002, 800, 1)));
        host.waitUntil(() -> "卡内余额：8.00元".equals(host.text("card_money")));
        assertTrue(host.activity() instanceof BindCardDetailsActivity);
        assertEquals("卡内余额：8.00元", text(host, "card_money"));
        host.click("bind_btn");
        // Waits on both the screen and the new row, because the list reloads after the bind.
        host.waitUntil(() -> host.activity() instanceof MyCardActivity && host.find("卡号：3105000000000002") != null);

        assertTrue(host.activity() instanceof MyCardActivity);
        // Two rows: the card the member already had, plus the newly bound one.
        assertEquals(2, ((ListView) host.find("lv_cards")).getCount());
        assertNotNull(host.find("卡号：3105000000000002"));
    }

    @Test
    public void aCardsRechargesAreListedByYear() throws Exception {
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        host.click("card_manage");
        host.click("recharge_record");
        host.waitWhileLoading();
        assertTrue(host.activity() instanceof RechargeRecordActivity);
        // The default period shows no recharges, so the sum is 0.00元.
        assertEquals("0.00元", text(host, "sum_money"));

        host.click("set_date");
        // Choosing 2019 reloads the list. The sum for that year is expected to be 50.00元, with a
        // record from that year listed.
        host.click("2019");
        host.waitUntil(() -> "50.00元".equals(host.text("sum_money")));
        assertEquals("2019", text(host, "query_date"));
        assertEquals("50.00元", text(host, "sum_money"));
        assertNotNull(host.find("2019-01-01 09:30:00"));
    }

    @Test
    public void theBalanceMovesOffTheCardIntoTheAccount() throws Exception {
        // The account balance is taken before the move, so the gain can be checked as exactly
        // 2350.
        long before = AppHost.backend.balance(MEMBER);
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        startMove(host);
        assertTrue(host.activity() instanceof CardMoveMoneyActivity);
        host.tap(SimTags.isoDep(card));
        host.waitFor("卡内余额23.50元已转出至您的账户");

        assertNotNull(host.find("卡内余额23.50元已转出至您的账户"));
        host.click("btn_ok");
        assertTrue(host.activity() instanceof MyCardActivity);
        // The card is emptied, the type-3 order succeeds, and the account gains the card's 2350.
        assertEquals(0, card.getBalance());
        assertEquals(BackendState.SUCCUEE, lastOrder(3).status);
        assertEquals(before + 2350, AppHost.backend.balance(MEMBER));
    }

    @Test
    public void aMoveWhoseAnswerWasLostIsSettledFromTheCardsLog() throws Exception {
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        startMove(host);
        // the line is cut right after the card was debited
        AppHost.operator.dropAtStep(4);
        // With the drop armed at step 4, the tap runs the move until the line is cut.
        host.tap(SimTags.isoDep(card));
        host.waitFor("很抱歉，余额转移失败。");
        assertNotNull(host.find("很抱歉，余额转移失败。"));
        // The lost answer leaves the type-3 order in the exception state rather than failed or
        // succeeded.
        assertEquals(BackendState.ORDER_EXCEPTION, lastOrder(3).status);
        // Dropping is turned off so the retry from the order can complete.
        AppHost.operator.dropAtStep(-1);

        host.click("btn_ok");
        host.back();
        host.tab("首页");
        host.click("我的订单");
        // The half-second lets the orders list load before its row is clicked.
        host.waitSeconds(0.5);
        host.click("余额转移");
        host.waitUntil(() -> host.activity() instanceof OrderDetailsMoveMoneyActivity);
        assertTrue(host.activity() instanceof OrderDetailsMoveMoneyActivity);
        // order_btn leads to a fresh card check, and tapping the same card lets the order settle
        // from what the card holds.
        host.click("order_btn");
        assertTrue(host.activity() instanceof VerifyCardOnline);
        host.tap(SimTags.isoDep(card));
        host.waitUntil(() -> "交易成功".equals(host.text("order_state")));

        assertTrue(host.activity() instanceof OrderDetailsMoveMoneyActivity);
        assertEquals("交易成功", text(host, "order_state"));
        assertEquals(BackendState.SUCCUEE, lastOrder(3).status);
    }

    @Test
    public void aCardTakenAwayDuringTheMoveLeavesAnExceptionOrder() throws Exception {
        // An anonymous subclass that answers normally until one kind of command arrives.
        SimTransitCard goneAtDebit = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1) {
            private boolean gone;

            @Override
            public synchronized byte[] transceive(byte[] apdu) {
                // Latches on the first APDU whose second byte, the ISO 7816 instruction byte, is
                // 0x54. That command and every later one get null, as if the card had left the
                // field. The length check keeps the index in range.
                gone |= apdu.length > 1 && apdu[1] == 0x54;
                return gone ? null : super.transceive(apdu);
            }
        };
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        startMove(host);
        host.tap(SimTags.isoDep(goneAtDebit));
        host.waitFor("很抱歉，余额转移异常，请至我的订单中确认该笔订单转出结果。");

        assertNotNull(host.find("很抱歉，余额转移异常，请至我的订单中确认该笔订单转出结果。"));
        // The balance stays 2350 because that command never reached the card's own handling.
        assertEquals(2350, goneAtDebit.getBalance());
        assertEquals(BackendState.ORDER_EXCEPTION, lastOrder(3).status);
    }

    @Test
    public void theBalanceMovesThroughAReader() throws Exception {
        // Channel type 2 is the value the Settings channel choice saves, and it routes the move
        // through a Bluetooth reader.
        AppHost.backend.member(MEMBER).channelType = 2;
        // The reader holds the shared card, so the move debits that card.
        SimBleReaders.install("00:11:22:33:44:05", "XDT-BLE-05", card);
        AppHost host = CardJobs.openLoggedIn("me_my_card");
        startMove(host);
        host.waitSeconds(0.5);
        // Picks the reader by its name in the scan list.
        host.click("XDT-BLE-05");
        host.waitSeconds(0.5);
        // With a reader chosen, the move is started again, and this time it lands on the reader's
        // move screen.
        startMove(host);
        assertTrue(host.activity() instanceof BleToolsMoveMoneyActivity);
        host.waitFor("卡内余额23.50元已转出至您的账户");

        assertEquals(0, card.getBalance());
        assertEquals(BackendState.SUCCUEE, lastOrder(3).status);
    }

    @Test
    public void theCardInThePhonesSimIsReturnedForARefund() throws Exception {
        // A SIM card holding 1200. The opening gift of 500 later brings it to 1700.
        SimTransitCard sim = new SimTransitCard(false, "3105000000000000101", 100101, 1200, 1);
        AppHost host = new AppHost();
        // The SIM is inserted before CardJobs.start, so it is present when the app starts.
        host.insertSim("telecom", sim);
        CardJobs.start(host);
        host.tab("我的");
        host.click("me_user_layout");
        host.logIn("13800000001", "xdt123456");
        // the SIM panel finds the opened card and loads its opening gift
        host.waitFor("充值成功，已为卡片充入5.00元");
        assertNotNull(host.find("充值成功，已为卡片充入5.00元"));
        host.click("确定");
        host.click("me_my_card");
        host.waitWhileLoading();
        // the SIM card, bound by the Me tab's SIM panel, is the second row
        ListView cards = (ListView) host.find("lv_cards");
        assertEquals(2, cards.getCount());
        // getChildAt counts laid-out rows, so index 1 is the second card row. Its manage button is
        // clicked directly on that row.
        cards.getChildAt(1).findViewById(R.id.card_manage).performClick();
        host.click("card_retreat");
        host.click("btn_ok");
        host.waitUntil(() -> host.activity() instanceof ReturnCardActivity);
        assertTrue(host.activity() instanceof ReturnCardActivity);
        host.click("submit_btn");
        // Submitting before ticking the agreement is refused with this toast.
        assertEquals("请先阅读并勾选同意退卡协议", CardJobs.toast());

        host.type("et_name", "小夏");
        host.type("et_acc", "6222020000000000001");
        host.type("et_bank", "工商银行");
        host.type("et_branch", "西宁分行");
        host.click("agree_checkBox");
        host.click("submit_btn");
        host.waitUntil(() -> host.activity() instanceof MyCardActivity);

        assertTrue(host.activity() instanceof MyCardActivity);
        // The card ends closed.
        assertEquals(SimTransitCard.STATUS_CLOSED, sim.getStatus());
        BackendState.Order refund = lastOrder(4);
        // 1700 is the card's starting 1200 plus the 500 of the 5.00元 gift.
        assertEquals(1700, refund.orderMoney);
        assertEquals("5", refund.auditStatus);
    }
}
