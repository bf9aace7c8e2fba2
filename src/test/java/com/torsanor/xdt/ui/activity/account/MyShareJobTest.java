/*
 * Logs in, opens the invite page and waits for its friend count and the friend's name. It then
 * goes back, opens the help page from tab "0" and calls its share bridge with a JSON payload to
 * bring up the share grid. Choosing the chat-friend option ends in a not-installed toast.
 */
package com.torsanor.xdt.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 20: inviting friends, and a web page's share grid (WeChat is not installed on this phone). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MyShareJobTest {

    @Test
    public void theInvitePageCountsTheFriendsAndTheShareGridAsksForWeChat() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.loginFromMe("13800000001", "xdt123456");
        host.click("me_share");
        // Waits for both texts, so the asserts don't run while only one of them is shown.
        host.waitUntil(() -> host.find("已成功邀请1位好友，累计获得5.00元奖励") != null && host.find("小都") != null);
        assertTrue(host.activity() instanceof MyShareActivity);
        assertNotNull(host.find("已成功邀请1位好友，累计获得5.00元奖励"));
        assertNotNull(host.find("小都"));
        host.back();

        host.tab("0");
        host.waitSeconds(0.5);
        host.click("help_img");
        // Calls the page's bridge method the way the page would, passing a title, description and
        // url.
        host.js("showShareDialog", "{\"title\":\"夏都通\",\"description\":\"一起乘车\",\"url\":\"https://xdt.example/invite\"}");
        assertNotNull(host.find("朋友圈"));
        host.click("微信好友");
        // The toast is read as soon as the option is clicked.
        assertEquals("您还未安装微信客户端", AppHost.toast());
    }
}
