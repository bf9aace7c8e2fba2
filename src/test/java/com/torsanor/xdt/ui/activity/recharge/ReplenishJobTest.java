/*
 * Orders a replacement-card top-up from the more menu. A seven-digit card number is refused while
 * the screen stays open, and a nine-digit one goes on to checkout and is paid from the balance.
 * The test ends on the order detail, which shows the paid state and the card number, and checks
 * the backend order's type and PAYED status.
 */
package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.order.RechargeReplenishOrderDetailsActivity;

import backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 30: a replacement-card top-up for a card number of nine digits, paid, then its order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ReplenishJobTest {

    @Test
    public void aReplacementTopUpTakesANineDigitCardNumberAndEndsOnItsDetail() throws Exception {
        AppHost host = UserSteps.signedIn();
        host.click("更多");
        host.waitSeconds(0.5);
        host.click("补充值");
        // Too short: choosing an amount shows the nine-digit toast and keeps
        // RechargeReplenishActivity in front.
        host.type("mobile_et", "3105001");
        host.click("20元");
        assertEquals("请输入9位夏都通卡号", host.toast());
        assertTrue(host.activity() instanceof RechargeReplenishActivity);

        host.type("mobile_et", "310500001");
        host.click("20元");
        host.waitSeconds(0.3);
        UserSteps.payFromBalance(host);
        // The detail's texts arrive with its reply, so both are waited for before the screen is
        // checked.
        host.waitUntil(() -> host.find("已支付") != null && host.find("310500001") != null);

        assertTrue(host.activity() instanceof RechargeReplenishOrderDetailsActivity);
        assertNotNull(host.find("已支付"));
        assertNotNull(host.find("310500001"));
        BackendState.Order order = AppHost.backend.orders("13800000001").get(1);
        assertEquals(22, order.orderType);
        // The order stays PAYED, not SUCCUEE, because no card write takes place in this test.
        assertEquals(BackendState.PAYED, order.status);
    }
}
