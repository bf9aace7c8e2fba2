/*
 * Drives the home tab through AppHost and checks which screen or web page each tap reaches. Web
 * pages are recognised by the "web_url" extra of the current activity's intent, read by page().
 * Login-gated entries land on LoginActivity, and Back returns to the main screen before the next
 * tap. The third test logs in from the Me tab, goes back to tab "0" and places a top-up order
 * through UserSteps, which makes the unfinished-order tip appear.
 */
package com.torsanor.xdt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.ui.activity.order.OrderDetailsActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 14: the home tab's menu grid, banner, news, notice marquee and unfinished-order tip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class HomeJobTest {

    /**
     * Reads the extra from whatever activity is current, so call it only right after a tap has
     * opened a web page; elsewhere getStringExtra gives null and endsWith would throw.
     */
    private static String page(AppHost host) {
        return host.activity().getIntent().getStringExtra("web_url");
    }

    @Test
    public void menuItemsAndAdsOpenTheirPageOrScreenAndLoginGatedOnesAskForLoginFirst() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.click("乘车码");
        // Without a login, the ride-code entry opens LoginActivity instead of its own page.
        assertTrue(host.activity() instanceof LoginActivity);
        host.back();
        host.click("公交线路");
        assertTrue(page(host).endsWith("/html5/pt/qrcode/lineList.html"));
        host.back();

        // the banner turns every 3 s from its first ad: an action needing a login, then a page
        host.relaunch();
        host.click("skip_img");
        host.waitSeconds(1);
        host.click("adImg");
        assertTrue(host.activity() instanceof LoginActivity);
        host.back();
        // After 1 s the first ad is still shown; 3 s more makes 4 s, which is past one 3 s turn,
        // so the next tap hits the second ad.
        host.waitSeconds(3);
        host.click("adImg");
        assertTrue(host.activity() instanceof WebViewActivity);
        // The token and mobile parameters are empty because no member is logged in.
        assertTrue(page(host).endsWith("/html5/pt/activity.html?token=&mobile="));
    }

    @Test
    public void newsTabsShowOnceTheTopIsScrolledAwayAndEachListsItsChannel() throws Exception {
        AppHost host = AppHost.startAtMain();
        // The channel tab is not in the view tree until the top part has been dragged out of
        // sight.
        assertNull(host.find("出行"));
        host.drag("夏都通乘车码全面上线", "夏都通充值");
        host.click("出行");
        host.waitSeconds(0.5);
        host.click("新开通22路公交线路");
        assertTrue(page(host).endsWith("/html5/news/A201.html"));
    }

    @Test
    public void loggedInTheHomeShowsTheNoticeAndAnUnpaidOrderLeadsToItsDetail() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.loginFromMe("13800000001", "xdt123456");
        host.tab("0");
        // The notice arrives after login, so waitUntil polls for it before the TextView is read
        // directly.
        host.waitUntil(() -> "本周日凌晨1:00至3:00系统维护，期间暂停充值。".equals(host.text("text_notice")));
        assertEquals("本周日凌晨1:00至3:00系统维护，期间暂停充值。", ((TextView) host.find("text_notice")).getText().toString());

        // orderTopUp returns the new order number, which is later matched against the detail
        // screen.
        String orderNo = UserSteps.orderTopUp(host, "20元");
        host.back();
        assertTrue(host.activity() instanceof MainActivity);
        host.waitUntil(() -> "1笔未完成订单".equals(host.text("order_tips")));
        assertEquals("1笔未完成订单", ((TextView) host.find("order_tips")).getText().toString());
        host.click("order_tips");
        assertTrue(host.activity() instanceof OrderDetailsActivity);
        // The detail screen gets the order number through its "order_no" extra, and waitFor then
        // waits until that number is shown.
        assertEquals(orderNo, host.activity().getIntent().getStringExtra("order_no"));
        host.waitFor(orderNo);
        assertNotNull(host.find(orderNo));
    }
}
