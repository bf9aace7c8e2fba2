package com.torsanor.xdt.ui.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.card.recharge.RechargeCommonCardActivity;

import backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.card.SimTags;
import standin.card.SimTransitCard;

/**
 * Job 28: a write the card refuses ends on the failure screen, which retries or refunds; a done
 * write ends on the success screen with its pop-up ad (whose button shares) and the bind prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ResultScreensJobTest {

    /** Paid by voucher and balance, then held to a card that can't take it (990.00 on it). */
    private static String failedTopUp(AppHost host) {
        String orderNo = UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        host.tap(SimTags.isoDep(new SimTransitCard(false, "3105000000000000005", 100005, 99000, 1)));
        host.waitFor("卡内余额超限-20010");
        assertTrue(host.activity() instanceof RechargeResultFailureActivity);
        assertNotNull(host.find("卡内余额超限-20010"));
        assertEquals(BackendState.RECHARGE_FAIL, AppHost.backend.order(orderNo).status);
        return orderNo;
    }

    @Test
    public void aFailedWriteIsRetriedOnAnotherTapAndEndsOnTheSuccessScreen() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = failedTopUp(host);

        host.click("result_btn");
        assertTrue(host.activity() instanceof RechargeCommonCardActivity);
        SimTransitCard card = new SimTransitCard(false, "3105000000000000006", 100006, 2350, 1);
        host.tap(SimTags.isoDep(card));
        host.waitUntil(() -> host.activity() instanceof RechargeResultSucceedActivity);
        assertTrue(host.activity() instanceof RechargeResultSucceedActivity);
        assertEquals(4350, card.getBalance());
        assertEquals(BackendState.SUCCUEE, AppHost.backend.order(orderNo).status);

        // the pop-up ad of a top-up shares
        host.waitSeconds(1.2);
        host.click("ad_btn");
        assertNotNull(host.find("朋友圈"));
        host.back();
        // the card written is nobody's yet: binding it is offered
        host.click("complete_btn");
        host.waitFor("绑定卡片后可使用更多功能哦。");
        assertNotNull(host.find("绑定卡片后可使用更多功能哦。"));
    }

    @Test
    public void aFailedWriteIsRefundedToBalanceAndVoucher() throws Exception {
        AppHost host = UserSteps.signedIn();
        String orderNo = failedTopUp(host);

        host.click("retry_money");
        host.click("确定");
        host.waitForToast("退款申请成功");
        assertEquals("退款申请成功", host.toast());
        assertEquals(BackendState.ORDER_REFUNDED, AppHost.backend.order(orderNo).status);
        assertEquals(10000, AppHost.backend.balance("13800000001"));
        assertEquals("", AppHost.backend.order(orderNo).voucherId);
    }
}
