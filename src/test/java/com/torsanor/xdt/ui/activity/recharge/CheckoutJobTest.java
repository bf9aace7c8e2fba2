/*
 * Checks how the checkout screen splits a top-up between the voucher, the balance and a third
 * party, and what each pay path does to the backend order. Each test signs in through UserSteps,
 * orders a top-up, then clicks checkout controls on AppHost and reads the shown amounts, toasts
 * and the backend's order fields. PayTask's paid flag is static and so shared between tests: one
 * test sets it to paid, and the @After hook sets it back so every other test gets an unpaid answer
 * from Alipay. Steps that wait on a backend reply use waitUntil before asserting.
 */
package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;

import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 27: the checkout splits the amount between a voucher, the balance and a third party; the
 * balance and voucher part is settled by the backend, a third party's stays unpaid until it pays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CheckoutJobTest {

    /**
     * Runs after every test, so the paid answer set in the last test cannot reach a test that runs
     * later in the same process.
     */
    @After
    public void unpaidAgain() {
        PayTask.setPaid(false);
    }

    /**
     * The cast assumes the id names a TextView; if find returns null, getText throws a
     * NullPointerException.
     */
    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void theAmountSplitsBetweenVoucherBalanceAndThirdParty() throws Exception {
        AppHost host = UserSteps.signedIn();
        UserSteps.orderTopUp(host, "50元");
        // the best voucher (10.00) comes ticked
        host.waitUntil(() -> "40.00元".equals(host.text("recharge_tv")));
        assertEquals("40.00元", text(host, "recharge_tv"));

        // Turning the balance on moves the part left after the 10.00 voucher onto it: for 50.00
        // ordered, 40.00 goes from recharge_tv to balance_tv and 0.00 is left for a third party,
        // so no pay line is shown.
        host.click("balance_rl");
        assertEquals("0.00元", text(host, "recharge_tv"));
        assertEquals("40.00元", text(host, "balance_tv"));
        assertNull(host.find("pay_line"));

        // Unticking the voucher puts its 10.00 on the balance as well, so the balance covers the
        // whole 50.00.
        host.click("agree_vouchers");
        assertEquals("50.00元", text(host, "balance_tv"));
        assertEquals("0.00元", text(host, "recharge_tv"));

        // With the balance off again, the third party owes all 50.00, and balance_tv then reads
        // 100.00 instead of a share of the order.
        host.click("balance_rl");
        assertEquals("50.00元", text(host, "recharge_tv"));
        assertEquals("100.00元", text(host, "balance_tv"));
    }

    @Test
    public void withoutBalanceOrVoucherAPayMethodMustBeChosen() throws Exception {
        // The second account is used here; even after the balance row is toggled, the full 20.00
        // is still left to pay.
        AppHost host = UserSteps.signedIn("13800000002", "test8888");
        String orderNo = UserSteps.orderTopUp(host, "20元");
        host.click("balance_rl");
        assertEquals("20.00元", text(host, "recharge_tv"));

        // Pressing pay with no method chosen, then closing the dialog, only brings up the toast
        // asking for a pay method, and the backend order stays CREATE.
        host.click("pay_btn");
        host.click("知道了");
        assertEquals("请选择支付方式", host.toast());
        assertEquals(BackendState.CREATE, AppHost.backend.order(orderNo).status);
    }

    @Test
    public void thirdPartiesAnswerUnpaidAndTheOrderStaysUnpaid() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "50元");
        // Alipay's PayTask answers unpaid here because its flag is false, so the checkout shows
        // the failure toast.
        host.click("支付宝");
        host.click("pay_btn");
        host.click("知道了");
        host.waitForToast("支付失败");
        assertEquals("支付失败", host.toast());

        String[][] answers = {{"微信支付", "很抱歉，您的手机未安装微信，请安装后使用 "}, {"QQ钱包", "未安装手机QQ，无法使用QQ钱包支付"}};
        for (String[] answer : answers) {
            // The option may be hidden behind the more-methods entry, so that entry is clicked
            // only when the option is not already on screen.
            if (host.find(answer[0]) == null) {
                host.click("更多支付方式");
            }
            host.click(answer[0]);
            host.waitSeconds(2.1);
            host.click("pay_btn");
            host.waitForToast(answer[1]);
            assertEquals(answer[1], host.toast());
        }
        // BestPay's screen answers cancelled: the checkout is back and can be paid again
        host.click("翼支付");
        host.waitSeconds(2.1);
        host.click("pay_btn");
        // The lambda below polls this Order object, so the wait ends only if the backend updates
        // this same instance.
        BackendState.Order order = AppHost.backend.order(orderNo);
        // its reply in, the pay button is off until BestPay's screen has answered
        host.waitUntil(() -> order.thirdparty == 5 && !host.loading() && host.activity() instanceof OrderPayActivity
                && host.find("pay_btn") != null && host.find("pay_btn").isClickable());
        assertTrue(host.activity() instanceof OrderPayActivity);
        assertTrue(host.find("pay_btn").isClickable());

        // The cancelled reply leaves the order unpaid in CREATE, while thirdPending and the third
        // party code 5 stay recorded on it.
        assertEquals(BackendState.CREATE, order.status);
        assertTrue(order.thirdPending);
        assertEquals(5, order.thirdparty);
    }

    @Test
    public void aPaidThirdPartyLeadsOnToTheCardWrite() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "50元");
        // Makes Alipay answer paid; the @After hook sets it back.
        PayTask.setPaid(true);
        host.click("支付宝");
        host.click("pay_btn");
        host.click("知道了");
        // The backend is marked paid only after the app has recorded the pending third-party
        // payment, and then the checkout goes on to the card-write screen with the success toast.
        host.waitUntil(() -> AppHost.backend.order(orderNo).thirdPending);
        AppHost.backend.markPaid(orderNo);
        host.waitUntil(() -> host.activity() instanceof RechargeCommonCardActivity);

        assertEquals("支付成功", host.toast());
        assertTrue(host.activity() instanceof RechargeCommonCardActivity);
        assertEquals(BackendState.PAYED, AppHost.backend.order(orderNo).status);
    }
}
