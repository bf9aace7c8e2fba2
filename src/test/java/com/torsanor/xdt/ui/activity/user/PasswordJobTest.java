/*
 * Resets a forgotten password for SECOND from Login, then changes it again from Settings. Each
 * step is checked against the backend's stored password, compared with SwapCode.MD5_XOR of the new
 * one, and each ends on MainActivity.
 */
package com.torsanor.xdt.ui.activity.user;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.SECOND;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.captcha;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import szt.uniriho.com.isztlibrary.utils.SwapCode;

/** Job 7: a forgotten password is reset from Login, then changed from Settings; each lands logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class PasswordJobTest {

    @Test
    public void aForgottenPasswordIsResetAndThenChangedFromSettings() throws Exception {
        AppHost host = LoginSteps.started();
        host.click("me_user_layout");
        host.click("tv_forget_pwd");
        // The code is kept both to type after the wrong one is refused and to tell, later, that
        // Settings has sent a fresh code.
        String code = captcha(host, SECOND);
        // "123" is refused by the backend, not by a local check, so the test waits for the toast.
        host.type("et_auth", "123");
        host.type("et_pwd", "newpass88");
        host.click("register_btn");
        host.waitForToast("验证码错误或已过期");
        assertEquals("验证码错误或已过期", AppHost.toast());
        host.type("et_auth", code);
        host.click("register_btn");
        host.waitUntil(() -> host.activity() instanceof MainActivity);
        assertTrue(host.activity() instanceof MainActivity);
        // The backend stores the password in the form SwapCode.MD5_XOR produces, so the expected
        // value is computed the same way.
        assertEquals(SwapCode.MD5_XOR("newpass88"), AppHost.backend.member(SECOND).loginPwd);
        // The reset also logs the app in as SECOND.
        assertEquals(SECOND, AppSaveConfig.phoneNum);

        host.tab("我的");
        host.click("me_set");
        host.click("mdf_pwd_rl");
        // The change screen fills in the logged-in number and disables the field, so the code can
        // only go to that number.
        assertEquals(SECOND, text(host, "et_phone"));
        assertFalse(host.find("et_phone").isEnabled());
        host.click("btn_get_auth");
        // Waiting until the last code differs from the reset's code makes sure the code typed next
        // is the new one.
        host.waitUntil(() -> !code.equals(AppHost.backend.lastCaptcha(SECOND)));
        host.type("et_auth", AppHost.backend.lastCaptcha(SECOND));
        host.type("et_pwd", "abc");
        host.click("register_btn");
        // Three characters fail the local six-character minimum, so the toast is there right after
        // the click.
        assertEquals("密码不能少于6位", AppHost.toast());
        host.type("et_pwd", "newpass99");
        host.click("register_btn");
        host.waitUntil(() -> host.activity() instanceof MainActivity);
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(SwapCode.MD5_XOR("newpass99"), AppHost.backend.member(SECOND).loginPwd);
        assertTrue(AppSaveConfig.isLogined());
    }
}
