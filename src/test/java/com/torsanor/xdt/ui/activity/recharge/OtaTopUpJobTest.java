/*
 * Tops up a phone-number card whose number is picked from the contacts. The static Contacts store
 * is seeded before sign-in and cleared after each test, and the EPS server is told which number
 * has a phone card. The first contact's number has no card, so EPS refuses it with a dialog. The
 * second contact's formatted number is accepted, the order is paid from the balance, and the
 * top-up is then triggered from the paid order in the order list. The test waits until EPS has
 * recorded it and the backend shows success.
 */
package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeOTAActivity;

import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Contacts;
import standin.eps.EpsServer;

/**
 * Job 33: a phone-number card is topped up: the number comes from the contacts, EPS checks it, the
 * paid order's top-up goes through EPS from the order's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class OtaTopUpJobTest {

    /**
     * Clears the static contacts so contacts added here cannot show up in another test.
     */
    @After
    public void noContacts() {
        Contacts.clear();
    }

    @Test
    public void aContactsNumberWithAPhoneCardIsToppedUpThroughEps() throws Exception {
        Contacts.add("赵六", "13300000004");
        Contacts.add("王五", "+86 186-0000-0003");
        AppHost host = UserSteps.signedIn();
        // Only this number is registered with EPS, so the other contact is refused.
        AppHost.eps.addNumber("18600000003", EpsServer.UNICOM);
        host.click("手机夏都通");
        host.click("systemContacts");
        host.click("赵六");
        host.click("30元");
        host.waitFor("该手机号未开通手机夏都通卡，请开通后再充值");
        // EPS knows no phone card on that number
        assertNotNull(host.find("该手机号未开通手机夏都通卡，请开通后再充值"));
        host.click("确定");

        host.click("systemContacts");
        host.click("王五");
        // The contact's number, stored with a country code, spaces and dashes, reaches the field
        // as the plain eleven digits.
        assertEquals("18600000003", ((TextView) host.find("mobile_et")).getText().toString());
        host.click("30元");
        host.waitUntil(() -> host.activity() instanceof OrderPayActivity);
        // The account's second order is taken as the one just made, so this depends on the order
        // in which the backend lists the account's orders.
        String orderNo = AppHost.backend.orders("13800000001").get(1).orderNo;
        UserSteps.payFromBalance(host);
        host.waitUntil(() -> host.activity() instanceof RechargeOTAActivity);
        assertTrue(host.activity() instanceof RechargeOTAActivity);
        assertEquals(BackendState.PAYED, AppHost.backend.order(orderNo).status);

        host.click("complete_btn");
        host.click("我的订单");
        host.click("已支付");
        host.click("order_btn");
        host.waitUntil(() -> AppHost.eps.getTopUp(orderNo) != null && AppHost.backend.order(orderNo).status == BackendState.SUCCUEE);
        // EPS records the 30元 amount as 3000, in hundredths.
        assertEquals(Long.valueOf(3000), AppHost.eps.getTopUp(orderNo));
        assertEquals(BackendState.SUCCUEE, AppHost.backend.order(orderNo).status);
    }
}
