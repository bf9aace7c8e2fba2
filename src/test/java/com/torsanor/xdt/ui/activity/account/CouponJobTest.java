package com.torsanor.xdt.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.Login;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 49: the card bag counts the usable vouchers of each kind, a kind opens its voucher list or
 * its page, and a voucher picked at checkout comes off the order and is used up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class CouponJobTest {

    @Test
    public void theCardBagCountsUsableVouchersAndTheListMarksExpiredOnes() throws Exception {
        AppHost host = Login.startingMember();
        host.click("me_card_bag");
        host.waitFor("抵用券");
        assertTrue(host.activity() instanceof CardBagActivity);
        // The counts are usable vouchers only: "抵用券" shows "2张" and "活动" shows "0张".
        assertTrue(host.texts().containsAll(List.of("抵用券", "2张", "活动", "0张")));

        host.click("抵用券");
        host.waitFor("10元抵用券");
        assertTrue(host.activity() instanceof VouchersActivity);
        ListView list = (ListView) host.find("lvvouchers");
        // The list has three rows, one more than the count of two, because the expired voucher is
        // listed but not counted.
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.vouchers_name)).getText().toString();
            int overdue = row.findViewById(R.id.vouchers_overdue_label).getVisibility();
            // Only the "2元抵用券" row shows the expired label; the name is the failure message, so a
            // failing row names itself.
            assertEquals(name, name.equals("2元抵用券") ? View.VISIBLE : View.GONE, overdue);
        }

        host.back();
        host.waitFor("活动");
        host.click("活动");
        assertTrue(host.activity() instanceof WebViewActivity);
        // The "活动" kind opens WebViewActivity on a URL ending in /activity.html, not a voucher
        // list.
        assertTrue(host.activity().getIntent().getStringExtra("web_url").endsWith("/activity.html"));
    }

    @Test
    public void aVoucherPickedAtCheckoutComesOffTheOrderAndIsUsedUp() throws Exception {
        AppHost host = Login.startingMember();
        host.tab("首页");
        host.click("夏都通充值");
        host.waitFor("50元");
        host.click("50元");
        // the biggest voucher is applied at once
        host.waitFor("40.00元");
        assertTrue(host.activity() instanceof OrderPayActivity);
        // 50元 less the 10元 voucher leaves 40.00元 to pay.
        assertEquals("40.00元", text(host, "recharge_tv"));

        host.click("recharge_voicher_rl");
        host.click("5元抵用券");
        // Swapping to the 5元 voucher gives 50 − 5 = 45.00元.
        assertEquals("45.00元", text(host, "recharge_tv"));
        host.click("agree_balance");
        // Agreeing to pay from the balance moves the whole 45.00元 onto it, so nothing is left to
        // pay by other means.
        assertEquals("0.00元", text(host, "recharge_tv"));
        assertEquals("45.00元", text(host, "balance_tv"));
        host.click("pay_btn");
        List<BackendState.Order> orders = AppHost.backend.orders(Login.PHONE);
        // The last order the backend holds for this phone is the one just placed.
        BackendState.Order order = orders.get(orders.size() - 1);
        host.waitUntil(() -> order.status == BackendState.PAYED);
        assertEquals(BackendState.PAYED, order.status);
        assertEquals("MC0001", order.voucherId);
        // The backend keeps money in cents: 500 is the 5元 voucher and 4500 the 45元 paid from the
        // balance.
        assertEquals(500, order.voucherMoney);
        assertEquals(4500, order.accountPayMoney);
        // The balance reads 5500, 55.00元, once the 4500 has been paid from it.
        assertEquals(5500, AppHost.backend.balance(Login.PHONE));
        for (BackendState.Coupon coupon : AppHost.backend.state().coupons) {
            // Only coupon MC0001 ends with state 1 and every other stays 0; the coupon's mcId is
            // the failure message.
            assertEquals(coupon.mcId, coupon.mcId.equals("MC0001") ? 1 : 0, coupon.couponState);
        }
    }

    private static String text(AppHost host, String id) {
        // The text of the TextView whose id name is given; it fails with a cast error if the view
        // is not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }
}
