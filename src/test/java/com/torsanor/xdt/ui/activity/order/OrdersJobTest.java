package com.torsanor.xdt.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.model.order.RequestBeanRechargeSave;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Job 38: my orders list all orders or the unfinished ones, delete the finished ones, keep the
 * older ones in the history, and each row opens the detail screen of its kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class OrdersJobTest {

    /** An unpaid top-up, and a top-up written to a card (the newest). */
    private static AppHost twoTopUps() throws Exception {
        // The 50元 top-up is left unpaid by going back; the 20元 one is paid from the balance and
        // written to the held card.
        AppHost host = UserSteps.signedIn();
        UserSteps.orderTopUp(host, "50元");
        host.back();
        UserSteps.orderTopUp(host, "20元");
        UserSteps.payFromBalance(host);
        UserSteps.holdCard(host);
        // complete_btn closes the top-up result, so the 我的订单 entry can be tapped next.
        host.click("complete_btn");
        host.waitSeconds(0.3);
        host.click("我的订单");
        // The list comes from a reply, so both rows must be in before the checks.
        host.waitUntil(() -> host.find("交易成功") != null && host.find("待支付") != null);
        return host;
    }

    @Test
    public void theListsShowTheirOrdersAndOnlyFinishedOnesAreDeleted() throws Exception {
        AppHost host = twoTopUps();
        assertTrue(host.activity() instanceof OrdersActivity);
        assertNotNull(host.find("交易成功"));
        assertNotNull(host.find("待支付"));
        host.click("未完成订单");
        host.waitUntil(() -> host.find("交易成功") == null && host.find("待支付") != null);
        assertNull(host.find("交易成功"));
        assertNotNull(host.find("待支付"));

        host.click("全部订单");
        // The first remove button belongs to the newest row, the written top-up, which the server
        // lets go.
        host.click("remove");
        host.click("确定");
        host.waitUntil(() -> "删除成功".equals(host.toast()) && host.find("交易成功") == null);
        assertEquals("删除成功", host.toast());
        assertNull(host.find("交易成功"));
        // The only row left now is the unpaid one, which the server refuses to delete.
        host.click("remove");
        host.click("确定");
        host.waitForToast("订单当前状态不可删除");
        assertEquals("订单当前状态不可删除", host.toast());
        assertNotNull(host.find("待支付"));
    }

    @Test
    public void eachRowOpensTheDetailOfItsKind() throws Exception {
        AppHost host = UserSteps.signedIn();
        // an account top-up, as the transit account's screen orders it
        RequestBeanRechargeSave account = new RequestBeanRechargeSave();
        account.setMobile(AppSaveConfig.phoneNum);
        account.setToken(AppSaveConfig.userToken);
        // With order type "25" the order lists as 账户充值 and opens in the account order detail.
        account.setOrderType("25");
        account.setOrderMoney("5000");
        account.setPayMoney("5000");
        // The body is signed as the app signs it and waited on with blockingFirst, so the order
        // exists before the list is opened.
        ApiFactory.getOrderApi().createOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUitl.getSignString(account))).blockingFirst();
        host.click("我的订单");
        host.waitSeconds(0.3);

        host.click("账户充值");
        host.waitFor("¥50.00");
        assertTrue(host.activity() instanceof AccountOrderDetailActivity);
        assertNotNull(host.find("¥50.00"));
        host.back();

        host.click("查看历史订单");
        host.waitSeconds(0.3);
        assertTrue(host.activity() instanceof OrderHistoryListActivity);
        host.click("交易成功");
        // This order number is one the backend already holds in its history, not one the test
        // made.
        host.waitFor("D201901010930000001");
        assertTrue(host.activity() instanceof OrderDetailsActivity);
        assertNotNull(host.find("D201901010930000001"));
    }

    @Test
    public void switchingTheTabsBackAndForthKeepsTheScreen() throws Exception {
        AppHost host = UserSteps.signedIn();
        UserSteps.orderTopUp(host, "50元");
        host.back();
        host.click("我的订单");
        host.waitFor("待支付");
        // Two round trips between the tabs; afterwards the list must still hold the unpaid order.
        for (int i = 0; i < 2; i++) {
            host.click("未完成订单");
            host.waitSeconds(0.3);
            host.click("全部订单");
            host.waitSeconds(0.3);
        }
        assertTrue(host.activity() instanceof OrdersActivity);
        host.waitFor("待支付");
        assertNotNull(host.find("待支付"));
    }
}
