package com.torsanor.xdt.ui.activity.card;

import static com.torsanor.xdt.CardJobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.CardJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 32: the member's registered cards reported lost by ID number, the report and its history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LossOfCardJobTest {

    @Test
    public void theCardsOfAnIdNumberAreReportedLost() throws Exception {
        AppHost.startStandIns();
        AppHost.backend.reset();
        AppHost host = CardJobs.openLoggedIn("me_loss_card");
        assertTrue(host.activity() instanceof LossOfCardActivity);
        host.type("et_id_num", "630102199901010000");
        host.click("submit_btn");
        host.waitFor("该身份证号下没有可挂失的记名卡");
        assertNotNull(host.find("该身份证号下没有可挂失的记名卡"));
        host.click("我知道了");

        host.type("et_id_num", "630102199001011234");
        host.click("submit_btn");
        host.waitFor("共查询到2张卡片,确定挂失卡号为3105000000000000001,3105000000000002的卡片吗?");
        assertNotNull(host.find("共查询到2张卡片,确定挂失卡号为3105000000000000001,3105000000000002的卡片吗?"));
        host.click("btn_ok");
        // The detail fills in from a reply, so the state text is polled before the screen is
        // checked.
        host.waitUntil(() -> "挂失成功".equals(host.text("order_state")));
        assertTrue(host.activity() instanceof LossOfCardDetailsActivity);
        assertEquals("挂失成功", text(host, "order_state"));
        assertNotNull(host.find("3105000000000002"));
        assertTrue(AppHost.backend.state().cards.get(0).lost);

        // Back leaves the detail; tv_right then opens the history list.
        host.back();
        host.click("tv_right");
        host.waitSeconds(0.5);
        assertTrue(host.activity() instanceof LossOfCardHistoryActivity);
        host.click("3105000000000000001,3105000000000002");
        host.waitUntil(() -> "挂失成功".equals(host.text("order_state")));
        assertTrue(host.activity() instanceof LossOfCardDetailsActivity);
        assertEquals("挂失成功", text(host, "order_state"));
    }
}
