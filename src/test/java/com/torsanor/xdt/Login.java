package com.torsanor.xdt;

import java.io.IOException;

/** The starting member, logged in through the app: the launcher's start, the Me tab, the login screen. */
public final class Login {
    public static final String PHONE = "13800000001";

    private Login() {
    }

    /** Starts the app on the backend's starting data and logs the starting member in; ends on the Me tab. */
    public static AppHost startingMember() throws IOException {
        AppHost.startStandIns();
        AppHost.backend.reset();
        AppHost host = new AppHost().launch();
        host.waitFor("首页");
        host.tab("我的");
        host.click("me_my_card");
        host.logIn(PHONE, "xdt123456");
        host.waitFor("首页");
        return host;
    }
}
