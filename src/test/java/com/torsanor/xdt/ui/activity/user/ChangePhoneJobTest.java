/*
 * Logs in through LoginSteps, then changes the member's phone number from Settings. The test sets
 * the member's ride-code state directly on the shared BackendState record, and the app reads it
 * when the entry is tapped, so the same entry is first refused and then allowed. `captcha` types a
 * number, asks for a code and returns the last code the backend sent to that number.
 */
package com.torsanor.xdt.ui.activity.user;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.SECOND;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.captcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendState;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.ui.activity.account.SetActivity;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: change the phone number from Settings (allowed check, captcha), then logged out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ChangePhoneJobTest {

    @Test
    public void thePhoneNumberChangesWhenAllowedAndTheAppLogsOut() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        BackendState.Member member = AppHost.backend.member(PHONE);
        // With a ride code in the QR_NORMAL state, the entry refuses: it stays on SetActivity and
        // shows a toast asking to cancel the ride code first.
        member.qrCode = BackendState.QR_NORMAL;
        host.click("me_set");
        host.click("mdf_phone_rl");
        host.waitForToast("请先注销乘车码后再修改手机号");
        assertTrue(host.activity() instanceof SetActivity);
        assertEquals("请先注销乘车码后再修改手机号", AppHost.toast());

        // QR_NONE on the same member object lets the next tap open the change screen.
        member.qrCode = BackendState.QR_NONE;
        host.click("mdf_phone_rl");
        host.waitUntil(() -> host.activity() instanceof ChangePhoneNumActivity);
        assertTrue(host.activity() instanceof ChangePhoneNumActivity);
        // Asking for a code for SECOND, a number already registered, only gets the toast that the
        // number is registered.
        captcha(host, SECOND);
        assertEquals("该手机号已注册", AppHost.toast());
        String phone = "13900000007";
        host.type("et_auth", captcha(host, phone));
        host.click("register_btn");
        // The short wait lets the reply's dialog appear before its 知道了 button is tapped.
        host.waitSeconds(0.5);
        host.click("知道了");

        assertTrue(host.activity() instanceof SetActivity);
        // After the change, the backend record holds the new number, and the app is logged out but
        // keeps the new number as its saved phone.
        assertEquals(phone, member.mobile);
        assertFalse(AppSaveConfig.isLogined());
        assertEquals(phone, AppSaveConfig.getPhoneNo());
    }
}
