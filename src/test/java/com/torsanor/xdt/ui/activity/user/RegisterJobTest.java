/*
 * Registers a new number from Login. The test first checks that an existing number is refused when
 * a code is asked for, then the local password rules, then that the terms link opens the web view.
 * After that it checks that a valid password lands on MainActivity logged in, with the member
 * present in the backend.
 */
package com.torsanor.xdt.ui.activity.user;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.captcha;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.global.ConstantURL;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: register from Login: captcha, password rules, the terms page, then logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RegisterJobTest {

    @Test
    public void registerChecksItsInputShowsTheTermsAndLandsLoggedIn() throws Exception {
        AppHost host = LoginSteps.started();
        host.click("me_user_layout");
        host.click("tv_register");
        // PHONE is already registered, so asking for its code only gets the registered toast.
        captcha(host, PHONE);
        assertEquals("该手机号已注册", AppHost.toast());

        String phone = "13900000009";
        // The code sent to the new number is typed straight into the code field.
        host.type("et_auth", captcha(host, phone));
        host.type("et_pwd", "abc");
        // The agreement is ticked first, so the toasts that follow come from the password rules.
        host.click("agree_checkBox");
        host.click("register_btn");
        assertEquals("密码不能少于6位", AppHost.toast());
        // Seven characters pass the length rule, but the underscore breaks the letters-or-digits
        // rule.
        host.type("et_pwd", "abc_123");
        host.click("register_btn");
        assertEquals("密码须为6-16位字母或数字", AppHost.toast());

        host.click("tos");
        assertTrue(host.activity() instanceof WebViewActivity);
        // The terms page opens in WebViewActivity with ConstantURL.TOS_URL as its web_url extra;
        // Back returns to the filled-in form.
        assertEquals(ConstantURL.TOS_URL, host.activity().getIntent().getStringExtra("web_url"));
        host.back();

        host.type("et_pwd", "abc12345");
        host.click("register_btn");
        host.waitUntil(() -> host.activity() instanceof MainActivity);
        assertTrue(host.activity() instanceof MainActivity);
        assertNotNull(AppHost.backend.member(phone));
        assertTrue(AppSaveConfig.isLogined());
        host.tab("我的");
        // The Me tab masks 13900000009 as 139****0009.
        assertEquals("139****0009", text(host, "me_phone"));
    }
}
