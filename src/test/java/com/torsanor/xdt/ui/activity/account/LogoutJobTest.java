/*
 * Robolectric test of logging out from Settings. It keeps the token from before logout, confirms
 * logout, and waits until the logout button is gone and no login remains. It then calls the
 * account API with the old token and checks the reply's status. Finally it checks that the Me tab
 * shows the login prompt again.
 */
package com.torsanor.xdt.ui.activity.account;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.model.RequestBeanBase;
import com.torsanor.xdt.ui.activity.user.LoginSteps;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.AppSaveConfig;
import com.torsanor.xdt.utils.GsonUitl;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: log out from Settings: the server ends the token, the local login and the Me tab are cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class LogoutJobTest {

    @Test
    public void logoutEndsTheTokenAndClearsTheMeTab() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        // The token is kept before logout, because logout leaves no login to read it from
        // afterwards.
        String token = AppSaveConfig.userToken;
        host.click("me_set");
        host.click("btn_logout");
        host.click("确定");
        // Waits for both the screen to close and the login to clear, since either may come first.
        host.waitUntil(() -> host.find("btn_logout") == null && !AppSaveConfig.isLogined());
        assertNull(host.find("btn_logout"));
        assertFalse(AppSaveConfig.isLogined());

        RequestBeanBase request = new RequestBeanBase();
        request.setMobile(PHONE);
        request.setToken(token);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUitl.getSignString(request));
        // The request is built and signed as the app's own would be, and sent with the old token;
        // the reply's status must be 2.
        assertEquals(2, ApiFactory.getUserApi().getAccountInfo(body).blockingFirst().status);

        host.back();
        // Back on the Me tab, the name shows "登录/注册" again.
        assertEquals("登录/注册", text(host, "me_name"));
    }
}
