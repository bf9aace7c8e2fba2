/*
 * Checks which buttons an order detail offers for each status and what those buttons do. Each test
 * signs in and orders a top-up through the shared steps, then either sets the order's status on
 * the backend or pays it from the balance. It opens the detail from the home tab's order list by
 * the row's status label. The table test cycles one order through five statuses, and the others
 * follow the pay, write-again and refund buttons to their screens and to the backend state they
 * leave.
 */
package com.torsanor.xdt.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;

import backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimTransitCard;

/**
 * Job 39: a top-up order's detail offers what its status allows: pay it, write it again, refund
 * it, or call the service line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class OrderDetailJobTest {

    /**
     * Returns "-" for a view that is not on screen, so an absent button can be compared like a
     * label.
     */
    private static String shown(AppHost host, String id) {
        View button = host.find(id);
        return button == null ? "-" : ((TextView) button).getText().toString();
    }

    /**
     * From the home tab: the order list, its row with this status label once the list's reply shows it, and
     * that detail once its reply shows it.
     */
    private static void openDetail(AppHost host, String label) {
        host.click("我的订单");
        host.click(label);
        // Both the list row and the detail come from replies, so the state label is polled until
        // it reads the expected status.
        host.waitUntil(() -> label.equals(shown(host, "order_state")));
        assertTrue(host.activity() instanceof OrderDetailsActivity);
    }

    @Test
    public void eachStatusOffersItsActions() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "20元");
        host.back();
        // Each row holds the backend status, the label the list and detail show, the text of
        // order_btn, and the text of retry_btn ("-" when absent).
        Object[][] cases = {
                {BackendState.CREATE, "待支付", "去支付", "-"},
                {BackendState.PAYED, "已支付", "继续充值", "申请退款"},
                {BackendState.RECHARGE_FAIL, "充值失败", "继续充值", "申请退款"},
                {BackendState.ORDER_REFUNDING, "退款中", "0971-96123", "-"},
                {BackendState.SUCCUEE, "交易成功", "-", "-"},
        };
        for (Object[] c : cases) {
            AppHost.backend.setOrderStatus(orderNo, (Integer) c[0]);
            openDetail(host, (String) c[1]);
            assertEquals(c[1] + " order", c[2], shown(host, "order_btn"));
            assertEquals(c[1] + " refund", c[3], shown(host, "retry_btn"));
            assertEquals(c[1] + " cancel", "-", shown(host, "cancle_btn"));
            // Two Backs leave the detail and the list, so the next round opens a fresh list that
            // reads the new status.
            host.back();
            host.back();
        }
    }

    @Test
    public void anUnpaidOrderIsPaidFromItsDetail() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "20元");
        host.back();
        openDetail(host, "待支付");
        host.click("order_btn");
        host.waitUntil(() -> host.activity() instanceof OrderPayActivity);
        assertTrue(host.activity() instanceof OrderPayActivity);
        assertEquals(orderNo, ((MyOrderInfo) host.activity().getIntent().getSerializableExtra("RECHARGE_ORDER")).getOrderNumber());
    }

    @Test
    public void aPaidOrderIsWrittenAgainOrRefundedFromItsDetail() throws Exception {
        AppHost host = UserSteps.signedIn();
        String written = UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        host.back();
        openDetail(host, "已支付");
        host.click("order_btn");
        host.waitUntil(() -> host.activity() instanceof RechargeCommonCardActivity);
        assertTrue(host.activity() instanceof RechargeCommonCardActivity);
        // Continuing a paid order moves it to recharging on the backend before the card is held to
        // the reader.
        assertEquals(BackendState.RECHAREING, AppHost.backend.order(written).status);
        SimTransitCard card = UserSteps.holdCard(host);
        assertTrue(host.activity() instanceof RechargeResultSucceedActivity);
        assertEquals(4350, card.getBalance());
        // the top-up's pop-up ad, which the first Back closes
        host.waitFor("ad_btn");
        host.back();
        host.back();

        String refunded = UserSteps.orderTopUp(host, "50元");
        UserSteps.payFromBalance(host);
        host.back();
        openDetail(host, "已支付");
        // On a paid order retry_btn is the refund button; 确定 confirms the refund dialog.
        host.click("retry_btn");
        host.click("确定");
        assertEquals("退款申请成功", host.waitForToast("退款申请成功"));
        assertEquals(BackendState.ORDER_REFUNDED, AppHost.backend.order(refunded).status);
    }

    @Test
    public void aRefusedRefundLeavesTheOrderButtonUsable() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = UserSteps.orderTopUp(host, "50元");
        UserSteps.payFromBalance(host);
        host.back();
        openDetail(host, "已支付");
        // The server's status changes after the detail has shown 已支付, so the refund is refused
        // while the screen still offers it.
        AppHost.backend.setOrderStatus(orderNo, BackendState.SUCCUEE);
        host.click("retry_btn");
        host.click("确定");
        assertEquals("订单当前状态不可退款", host.waitForToast("订单当前状态不可退款"));
        // The failed request must not leave order_btn disabled.
        assertTrue("order_btn enabled", host.find("order_btn").isEnabled());
    }
}
