/*
 * Two login flows through AppHost. The first starts logged out and enters Login from a gated
 * Me-tab entry. The second starts logged in through LoginSteps. Both change or read backend state
 * directly through AppHost.backend, to read the sent captcha or to expire the login.
 */
package com.torsanor.xdt.ui.activity.user;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.ui.activity.account.AccountInfoActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: log in by password or SMS code; an expired login (status 2) logs the app out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LoginJobTest {

    /** A gated entry of the Me tab sends to Login, which checks its input and then returns to that same screen. */
    @Test
    public void loginFromAGatedEntryChecksItsInputAndReturnsThere() throws Exception {
        AppHost host = LoginSteps.started();
        // The main activity is kept so the end can check that login returns to this same instance,
        // not a new one.
        Activity main = host.activity();
        host.click("me_my_card");
        assertTrue(host.activity() instanceof LoginActivity);
        // A seven-digit number fails the local check before any request, so the toast is there
        // right after the click, without waiting.
        host.type("et_phone", "1380000");
        host.type("et_pwd", "xdt123456");
        host.click("login_btn");
        assertEquals("请输入以1开头的11位手机号", AppHost.toast());
        host.type("et_phone", PHONE);
        host.type("et_pwd", "wrong123");
        host.click("login_btn");
        // A wrong password is refused by the backend, so the test waits for the reply's toast.
        host.waitForToast("手机号或密码错误");
        assertEquals("手机号或密码错误", AppHost.toast());

        host.click("验证码登录");
        host.click("btn_get_auth");
        // Waiting until the backend has recorded a code for PHONE makes sure a code was sent
        // before a wrong one is tried.
        host.waitUntil(() -> AppHost.backend.lastCaptcha(PHONE) != null);
        host.type("et_auth", "000000");
        host.click("login_btn");
        host.waitForToast("验证码错误或已过期");
        assertEquals("验证码错误或已过期", AppHost.toast());
        host.type("et_auth", AppHost.backend.lastCaptcha(PHONE));
        host.click("login_btn");
        // The Me tab shows the phone masked: 13800000001 keeps its first three and last four
        // digits, giving 138****0001.
        host.waitUntil(() -> "138****0001".equals(host.text("me_phone")));

        assertSame(main, host.activity());
        assertEquals("138****0001", text(host, "me_phone"));
    }

    @Test
    public void anExpiredLoginLogsTheAppOut() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        // After this, opening account info makes a request with the expired login, and the app
        // clears its login flag while staying on AccountInfoActivity.
        AppHost.backend.expireLogin(PHONE);
        host.click("me_user_layout");
        host.waitUntil(() -> !AppSaveConfig.isLogined());
        assertTrue(host.activity() instanceof AccountInfoActivity);
        assertFalse(AppSaveConfig.isLogined());

        // Back returns to the main screen, whose Me tab now shows the login/register label instead
        // of a name.
        host.back();
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals("登录/注册", text(host, "me_name"));
    }
}
