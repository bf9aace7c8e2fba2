/*
 * Logs a member in from the Me tab, opens the messages list, opens one message's detail and backs
 * out. It then delivers a push of type "2" and checks the notices screen. Every step runs on one
 * AppHost, so each click depends on the screen the previous step left.
 */
package com.torsanor.xdt.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 17: the system messages and the notices, and a message's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MessagesJobTest {

    @Test
    public void messagesListTheirRowsAndADetailDropsTheLinkAfterTheLastAmpersand() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.loginFromMe("13800000001", "xdt123456");
        host.click("me_messages");
        // Waiting on a row's text ensures the list has loaded before the activity check runs.
        host.waitFor("手机充值、扫码乘车，一部手机全搞定。");
        assertTrue(host.activity() instanceof MessagesActivity);
        assertNotNull(host.find("手机充值、扫码乘车，一部手机全搞定。"));
        // The title's parent is taken as the row, so msgContent is looked up in that one message
        // rather than in the whole list.
        View row = (View) host.find("乘车码上线").getParent();
        assertTrue(((TextView) row.findViewById(R.id.msgContent)).getText().toString().contains("&"));
        host.click("乘车码上线");
        assertTrue(host.activity() instanceof MessageDetailsActivity);
        // The row's content contains an ampersand, but the detail shows only this sentence, so the
        // detail drops what follows the last ampersand.
        assertEquals("乘车码已上线，欢迎申领。", ((TextView) host.find("msg_content")).getText().toString());
        // The two backs leave the detail and then the list before the push arrives.
        host.back();
        host.back();

        host.push("{\"type\":\"2\"}");
        host.openPush();
        host.waitFor("本周日凌晨1:00至3:00系统维护，期间暂停充值。");
        assertNotNull(host.find("公告"));
        assertNotNull(host.find("本周日凌晨1:00至3:00系统维护，期间暂停充值。"));
    }
}
