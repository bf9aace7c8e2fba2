package com.torsanor.xdt.ui.fragment;

import static com.torsanor.xdt.ui.fragment.PhoneCardRun.logIn;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.meTab;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.text;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.topUp;
import static com.torsanor.xdt.ui.fragment.PhoneCardRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.ui.activity.card.CardRecordActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeResultSucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimTransitCard;

/**
 * Job 34: the transit card in the phone's SIM (SWP), found by the SIM panel of the Me tab, opened
 * and topped up through the operator's server, reached through the Open Mobile API (China
 * Telecom) or the OSA service (China Unicom).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SimCardJobTest {

    /** The Me tab once the SIM panel shows the card with this button, the member logged in. */
    private static AppHost simInPhone(String operator, SimTransitCard sim, String button) throws Exception {
        AppHost host = new AppHost();
        host.insertSim(operator, sim);
        meTab(host);
        waitFor(host, () -> button.equals(text(host, "me_sim_card/recharge_btn")));
        logIn(host);
        return host;
    }

    @Test
    public void aTelecomSimCardIsOpenedThenToppedUpAndShowsItsBalance() throws Exception {
        SimTransitCard sim = PhoneCardRun.newSimCard(SimTransitCard.STATUS_NEW);
        AppHost host = simInPhone("telecom", sim, "开通");
        assertEquals("4G天翼手机夏都通", text(host, "me_sim_card/puka_title"));

        host.click("me_sim_card/recharge_btn");
        host.click("确定");
        waitFor(host, () -> "充值".equals(text(host, "me_sim_card/recharge_btn")));
        assertEquals(SimTransitCard.STATUS_OPEN, sim.getStatus());

        topUp(host, "me_sim_card", "20元");
        waitFor(host, () -> host.activity() instanceof RechargeResultSucceedActivity);
        assertEquals(2000, sim.getBalance());
        // a top-up's pop-up ad shows on the result; Back closes it, then leaves
        waitFor(host, () -> host.find("ad_btn") != null);
        host.back();
        host.back();
        waitFor(host, () -> String.valueOf(text(host, "me_sim_card/card_money")).startsWith("20.00"));

        host.click("me_sim_card/card_manage");
        host.click("交易记录");
        assertTrue(host.activity() instanceof CardRecordActivity);
        assertTrue(host.texts().contains("卡内余额：20.00元"));
    }

    @Test
    public void anOpenedUnicomSimIsReachedThroughOsaAndLoadsItsActivationGift() throws Exception {
        SimTransitCard sim = PhoneCardRun.newSimCard(SimTransitCard.STATUS_OPEN);
        AppHost host = simInPhone("unicom", sim, "充值");
        waitFor(host, () -> host.find("充值成功，已为卡片充入5.00元") != null);
        host.click("确定");
        waitFor(host, () -> String.valueOf(text(host, "me_sim_card/card_money")).startsWith("5.00"));

        assertEquals("沃夏都通", text(host, "me_sim_card/puka_title"));
        assertEquals(500, sim.getBalance());
    }
}
