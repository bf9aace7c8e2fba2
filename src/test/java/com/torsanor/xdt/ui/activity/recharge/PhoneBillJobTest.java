/*
 * Goes through a phone-bill top-up from the more menu. A ten-digit number is refused. The
 * eleven-digit number's reply unlocks the amount grid, and the chosen amount is paid from the
 * balance. The test then checks the success screen, the order's type, paid sum and status, and
 * finds the order's detail through the successful-orders list.
 */
package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.order.OrderDetailsRechargePhoneBillActivity;

import backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 37: a phone bill top-up for an eleven-digit number, paid, its result and its order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PhoneBillJobTest {

    @Test
    public void aPhoneBillTopUpIsDoneOncePaidAndShowsInItsDetail() throws Exception {
        AppHost host = UserSteps.signedIn();
        host.click("更多");
        host.waitWhileLoading();
        host.scroll();
        host.click("话费充值");
        host.waitSeconds(0.3);
        // One digit short: choosing an amount only brings up the eleven-digit toast, and no order
        // is made.
        host.type("et_phone_num", "1380000000");
        host.click("30元");
        assertEquals("请输入11位手机号", host.toast());
        host.type("et_phone_num", "13800000001");
        // the number's amounts come with its reply, which unlocks them
        host.waitUntil(() -> host.find("call_grid") != null && host.find("call_grid").isEnabled());

        host.click("30元");
        host.waitSeconds(0.3);
        UserSteps.payFromBalance(host);
        host.waitUntil(() -> host.activity() instanceof RechargeResultPhoneBillSucceedActivity);
        assertTrue(host.activity() instanceof RechargeResultPhoneBillSucceedActivity);
        // The account's second order is taken as the new one, which depends on the order in which
        // the backend lists the account's orders.
        BackendState.Order order = AppHost.backend.orders("13800000001").get(1);
        assertEquals(16, order.orderType);
        // The order is charged 2990, in hundredths, for the 30元 amount, so payMoney is what is
        // paid and not the face value.
        assertEquals(2990, order.payMoney);
        assertEquals(BackendState.SUCCUEE, order.status);

        host.click("complete_btn");
        host.click("我的订单");
        host.click("交易成功");
        // The detail fills in after its reply, so the test waits until the order number is on
        // screen.
        host.waitFor(order.orderNo);
        assertTrue(host.activity() instanceof OrderDetailsRechargePhoneBillActivity);
        assertNotNull(host.find(order.orderNo));
    }
}
