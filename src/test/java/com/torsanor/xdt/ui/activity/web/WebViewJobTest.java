/*
 * Opens the help page from the main screen and drives the page's JavaScript bridge with host.js,
 * which calls a bridge method with a JSON argument and returns its string reply. host.link follows
 * a link as the page would, and host.outside gives the intent the app sent to another app. The
 * bridge's user info depends on login state and on which site the page comes from, and the page
 * history decides where Back goes.
 */
package com.torsanor.xdt.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.UserSteps;
import com.torsanor.xdt.model.order.MyOrderInfo;
import com.torsanor.xdt.ui.activity.recharge.OrderPayActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import backend.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import szt.uniriho.com.isztlibrary.base.BaseURL;

/** Job 19: a web page's bridge calls into the app, its links and back navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class WebViewJobTest {

    private AppHost openHelpPage() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.click("help_img");
        assertTrue(host.activity() instanceof WebViewActivity);
        return host;
    }

    @Test
    public void theBridgeTellsTheUserAfterTheLoginItAsksForAndSignsAndOpensTheBrowser() throws Exception {
        AppHost host = openHelpPage();
        // The user info is comma-separated: phone, token, then two numbers; logged out, it gives
        // two empty fields and two zeros.
        assertEquals(",,0,0", host.js("getUserInfo", "{}"));
        // The app info starts with "android", then two non-empty values, and ends with 1.
        assertTrue(host.js("getAppInfo", "{}").matches("android,.+,.+,1"));

        host.js("goToLogin", "{}");
        assertTrue(host.activity() instanceof LoginActivity);
        host.logIn("13800000001", "xdt123456");
        assertTrue(host.activity() instanceof WebViewActivity);
        // After the login the web view is shown again, and the last script it ran contains
        // completeLogin, so the page was told.
        assertTrue(shadowOf(host.web()).getLastEvaluatedJavascript().contains("completeLogin"));
        // Logged in, the reply carries the phone, the saved token, 10001 and 1.
        assertEquals("13800000001," + AppSaveConfig.userToken + ",10001,1", host.js("getUserInfo", "{}"));

        // The params string is parsed into the message object and wrapped with the accessCode
        // andirodV2 and a mac in uppercase hex.
        assertTrue(host.js("signString", "{\"params\":\"{\\\"orderNo\\\":\\\"D1\\\"}\"}")
                .matches("\\{\"accessCode\":\"andirodV2\",\"message\":\\{\"orderNo\":\"D1\"},\"mac\":\"[0-9A-F]+\"}"));
        host.js("openBrowser", "{\"url\":\"html5/pt/activity.html\"}");
        assertEquals(Intent.ACTION_VIEW, host.outside().getAction());
        // A relative URL is resolved against BaseURL.DEFAULT_URL and opened outside the app with
        // ACTION_VIEW.
        assertEquals(BaseURL.DEFAULT_URL + "html5/pt/activity.html", host.outside().getDataString());

        // the shop page hands over the order its site made: paid from the balance alone, its detail page opens
        String shop = AppHost.backend.shopOrder("13800000001", 3990);
        // Back leaves the help page; the shop tab's page then makes the call, as the shop site
        // would.
        host.back();
        host.tab("商城");
        host.js("toPayDetailUrl", "{\"orderBusiType\":15,\"orderMoney\":3990,\"payMoney\":3990,\"orderNumber\":\""
                + shop + "\",\"detailUrl\":\"" + AppHost.backend.shopOrderPage(shop) + "\"}");
        host.click("agree_vouchers");
        UserSteps.payFromBalance(host);
        // After paying, the web view goes to the order's own detail page.
        assertTrue(host.web().getUrl().startsWith(AppHost.backend.shopOrderPage(shop)));
        // The 3990 order paid from the balance leaves 6010, so the member started with 10000.
        assertEquals(6010, AppHost.backend.balance("13800000001"));
        assertEquals(BackendState.PAYED, AppHost.backend.order(shop).status);
        // a page of another site, reached by a link, is told of no user
        assertTrue(host.js("getUserInfo", "{}").startsWith("13800000001,"));
        // A page of another host gets the logged-out answer even though the member is still logged
        // in.
        host.link("https://elsewhere.example/news.html");
        assertEquals(",,0,0", host.js("getUserInfo", "{}"));
    }

    @Test
    public void backWalksThePageHistoryAndPagesLeadToPaymentOrCloseOnCreditResults() throws Exception {
        AppHost host = openHelpPage();
        String help = host.web().getUrl();
        // Two relative links build the history: help, then problem.html, then ../news/A101.html;
        // each Back steps one page back.
        host.link("problem.html");
        host.link("../news/A101.html");
        host.back();
        assertTrue(host.web().getUrl().endsWith("/html5/pt/problem.html"));
        host.back();
        assertEquals(help, host.web().getUrl());

        // Business type 1 opens OrderPayActivity with the order as a MyOrderInfo in its
        // RECHARGE_ORDER extra.
        host.js("toPayDetailUrl", "{\"orderBusiType\":1,\"orderMoney\":5000,\"payMoney\":5000,\"orderNumber\":\"D1\"}");
        assertTrue(host.activity() instanceof OrderPayActivity);
        MyOrderInfo order = (MyOrderInfo) host.activity().getIntent().getSerializableExtra("RECHARGE_ORDER");
        assertEquals("D1", order.getOrderNumber());
        assertEquals(5000, order.getPayMoney());
        host.back();

        // A link to the credit-result path closes the web screen and lands on MainActivity.
        host.link("/stub/baitiaoPayReuslt?orderNo=D1");
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void aPhoneLinkDialsAndTheUnionIdIsKept() throws Exception {
        AppHost host = openHelpPage();
        String help = host.web().getUrl();
        // A tel: link sends a dial intent outside the app and leaves the page where it was.
        host.link("tel:09718888888");
        assertEquals(Intent.ACTION_DIAL, host.outside().getAction());
        assertEquals(help, host.web().getUrl());
        host.js("setUnionId", "{\"unionId\":\"U42\"}");
        // Reloading the saved config makes the assertion read what setUnionId stored, not only the
        // field in memory.
        AppSaveConfig.readAppConfig();
        assertEquals("U42", AppSaveConfig.unionId);
    }
}
