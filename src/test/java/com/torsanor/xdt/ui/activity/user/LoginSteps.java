package com.torsanor.xdt.ui.activity.user;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;

import java.io.IOException;
import org.robolectric.shadows.ShadowToast;

/** The account tests' shared start: the app on its Me tab with the starting data, logged out or logged in. */
public final class LoginSteps {

    public static final String PHONE = "13800000001", PASSWORD = "xdt123456", SECOND = "13800000002";

    private LoginSteps() {
    }

    public static AppHost started() throws IOException {
        AppHost host = new AppHost();
        AppHost.backend.reset();
        // the splash runs out by itself: skipped, it would drop its config downloads (the hotline)
        host.launch().waitFor("首页");
        host.tab("我的");
        return host;
    }

    /** Logged in as the starting member through the Me tab's login; back on the Me tab. */
    public static AppHost loggedIn() throws IOException {
        AppHost host = started();
        host.click("me_user_layout");
        host.logIn(PHONE, PASSWORD);
        return host;
    }

    /** Types the phone and asks for an SMS captcha: the last code the backend sent to that phone. */
    public static String captcha(AppHost host, String phone) {
        host.type("et_phone", phone);
        int toasts = ShadowToast.shownToastCount();
        host.click("btn_get_auth");
        // the reply's toast: the code was sent, or why not
        host.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return AppHost.backend.lastCaptcha(phone);
    }

    public static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
