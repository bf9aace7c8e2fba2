package com.torsanor.xdt.ui.fragment;

import static com.torsanor.xdt.ui.fragment.PhoneCardRun.logIn;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.meTab;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.text;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.topUp;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.BackendState;

import cn.alberio.protocol.common.util.ByteUtil;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.order.OrderDetailsOpenCardActivity;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.card.SimEse;
import standin.card.SimTransitCard;

/**
 * Job 35: an empty eSE offers the card for its price; the paid open-card order is issued into the
 * eSE (the phone maker's wallet prepares it, the TSM installs the card), then the card is opened
 * and topped up like the SIM card; an order left unpaid is found again in its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class EseCardJobTest {

    /** The Me tab once the eSE panel offers the card, the member logged in. */
    private static void offered(AppHost host) {
        meTab(host);
        waitFor(host, () -> "下载卡片".equals(text(host, "me_ese_card/recharge_btn")));
        logIn(host);
    }

    /** The card ordered from the eSE panel and paid from the account balance, so issued into the eSE. */
    private static AppHost issue(SimEse ese, String model) throws Exception {
        AppHost host = new AppHost();
        host.insertEse(ese, model);
        offered(host);
        orderTheCard(host);
        waitFor(host, () -> host.find("balance_rl") != null);
        host.click("balance_rl");
        host.click("pay_btn");
        waitFor(host, () -> host.activity() instanceof RechargeResultSucceedActivity);
        return host;
    }

    private static void orderTheCard(AppHost host) {
        host.click("me_ese_card/recharge_btn");
        waitFor(host, () -> host.find("agree_checkBox") != null);
        host.click("agree_checkBox");
        host.click("btn_ok");
    }

    @Test
    public void anEmptyEseIsIssuedThroughTheZteWalletThenOpenedAndToppedUp() throws Exception {
        SimEse ese = new SimEse("0A1B2C3D4E5F");
        AppHost host = issue(ese, "XDT-E1");
        assertEquals("03105011111822610015", ByteUtil.bytesToHexString(ese.getTransit().getAppNo()));

        waitFor(host, () -> host.find("完成") != null);
        host.click("完成");
        waitFor(host, () -> "开通".equals(text(host, "me_ese_card/recharge_btn")));
        assertEquals("NO.3105011111822610015", text(host, "me_ese_card/card_no"));
        host.click("me_ese_card/recharge_btn");
        host.click("确定");
        waitFor(host, () -> "充值".equals(text(host, "me_ese_card/recharge_btn")));
        topUp(host, "me_ese_card", "50元");
        waitFor(host, () -> ese.getTransit().getBalance() == 5000 && host.activity() instanceof RechargeResultSucceedActivity);
        assertEquals(5000, ese.getTransit().getBalance());
        // a second top-up's result shows the card's balance after it, not only its amount
        host.click("完成");
        waitFor(host, () -> "50.00元".equals(text(host, "me_ese_card/card_money")));
        topUp(host, "me_ese_card", "20元");
        // the balance shows once the order's details come
        waitFor(host, () -> host.activity() instanceof RechargeResultSucceedActivity
                && text(host, "balance_tv") != null && !text(host, "balance_tv").isEmpty());
        assertEquals("70.00", text(host, "balance_tv"));
    }

    @Test
    public void aPhoneOfTheSnowballVendorIsIssuedThroughItsAccessService() throws Exception {
        SimEse ese = new SimEse("00000000002A");
        issue(ese, "NX1");

        assertEquals(SimTransitCard.STATUS_NEW, ese.getTransit().getStatus());
        assertEquals("03105000000000000042", ByteUtil.bytesToHexString(ese.getTransit().getAppNo()));
    }

    @Test
    public void theAgreementIsRequiredAndAnUnpaidOrderIsFoundAgainInItsDetail() throws Exception {
        AppHost host = new AppHost();
        SimEse ese = new SimEse("0A1B2C3D4E5F");
        host.insertEse(ese, "XDT-E1");
        offered(host);
        assertEquals("20.00元", text(host, "me_ese_card/card_money"));
        host.click("me_ese_card/recharge_btn");
        waitFor(host, () -> host.find("btn_ok") != null);
        host.click("btn_ok");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_agreement_no_check), host.toast());
        host.click("agree_checkBox");
        host.click("btn_ok");
        // Back once the pay screen has loaded (it would first close the loading dialog)
        waitFor(host, () -> host.activity() instanceof OrderPayActivity && host.find("确认支付") != null);
        host.back();
        waitFor(host, () -> host.find("me_ese_card/recharge_btn") != null);
        orderTheCard(host);
        waitFor(host, () -> host.find("cancle_btn") != null);
        assertTrue(host.activity() instanceof OrderDetailsOpenCardActivity);
        assertEquals("待支付", text(host, "order_state"));

        host.click("cancle_btn");
        waitFor(host, () -> "订单取消成功".equals(host.toast()));
        for (BackendState.Order order : AppHost.backend.orders("13800000001")) {
            assertTrue(order.orderType != 2 || order.status == BackendState.ORDER_CANCEL);
        }
        assertNull(ese.getTransit());
    }
}
