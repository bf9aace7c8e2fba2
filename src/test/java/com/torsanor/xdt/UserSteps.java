package com.torsanor.xdt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import standin.card.SimTags;
import standin.card.SimTransitCard;

/** What the top-up and order tests do as a user before their job: sign in, order a top-up. */
public final class UserSteps {

    private UserSteps() {
    }

    /** The app started from the launcher with the starting data, this member signed in, the home tab showing. */
    public static AppHost signedIn(String phone, String password) throws Exception {
        AppHost.startStandIns();
        AppHost.backend.reset();
        AppHost host = new AppHost().launch();
        if (host.find("skip_img") != null) {
            // the splash saves the service phone (order details show it): skipped before its reply, the reply is dropped
            host.waitUntil(() -> "0971-96123".equals(AppSaveConfig.getKeFuPhone()));
            host.click("skip_img");
        }
        host.tab("我的");
        host.click("me_my_card");
        host.logIn(phone, password);
        host.tab("首页");
        host.waitSeconds(0.2);
        return host;
    }

    public static AppHost signedIn() throws Exception {
        return signedIn("13800000001", "xdt123456");
    }

    /** From the home tab: a transit-card top-up of this tier ordered; the checkout shows, loaded. Its order number. */
    public static String orderTopUp(AppHost host, String tier) {
        host.click("夏都通充值");
        host.click(tier);
        host.waitUntil(() -> host.activity() instanceof OrderPayActivity);
        host.waitWhileLoading();
        assertTrue(host.activity() instanceof OrderPayActivity);
        return ((MyOrderInfo) host.activity().getIntent().getSerializableExtra("RECHARGE_ORDER")).getOrderNumber();
    }

    /** At the checkout: what the offered voucher leaves is paid from the balance; the payment's reply closes the checkout. */
    public static void payFromBalance(AppHost host) {
        host.click("balance_rl");
        host.click("pay_btn");
        host.waitUntil(() -> !(host.activity() instanceof OrderPayActivity));
    }

    /** On a write screen: a transit card with 23.50 on it is held to the phone until the write ends and its result shows. */
    public static SimTransitCard holdCard(AppHost host) {
        SimTransitCard card = new SimTransitCard(false, "3105000000000000001", 100001, 2350, 1);
        Activity writing = host.activity();
        host.tap(SimTags.isoDep(card));
        host.waitUntil(() -> host.activity() != writing);
        return card;
    }
}
