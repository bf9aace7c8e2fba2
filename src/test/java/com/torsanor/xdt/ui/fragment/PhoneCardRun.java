package com.torsanor.xdt.ui.fragment;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.ui.activity.commom.LauncherActivity;

import java.util.function.BooleanSupplier;

import standin.card.SimTransitCard;

/** The steps the phone-card job tests share: the Me tab with a member logged in, and waiting for the screen. */
final class PhoneCardRun {

    private PhoneCardRun() {
    }

    /** A transit applet of a SIM card, not opened yet. */
    static SimTransitCard newSimCard(int status) {
        SimTransitCard card = new SimTransitCard(false, "3105000000000000201", 100201, 0, 1);
        card.setStatus(status);
        return card;
    }

    /** Starts the app with the starting data and shows the Me tab. */
    static AppHost meTab(AppHost host) {
        AppHost.backend.reset();
        host.launch();
        waitFor(host, () -> !(host.activity() instanceof LauncherActivity));
        host.tab("我的");
        return host;
    }

    /** Logs the starting member in from the Me tab. */
    static void logIn(AppHost host) {
        host.click("me_user_layout");
        host.logIn("13800000001", "xdt123456");
    }

    /** Lets time pass until the condition holds; fails after 15 s with what the screen shows. */
    static void waitFor(AppHost host, BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 150) {
                throw new AssertionError("still waiting on " + host.activity().getClass().getSimpleName() + ": " + host.texts());
            }
            host.waitSeconds(0.1);
        }
    }

    static String text(AppHost host, String name) {
        return host.text(name);
    }

    /** Top-up of the card in the panel: amount, paid from the account balance. */
    static void topUp(AppHost host, String panel, String amount) {
        host.click(panel + "/recharge_btn");
        waitFor(host, () -> host.find(amount) != null);
        host.click(amount);
        waitFor(host, () -> host.find("balance_rl") != null);
        host.click("balance_rl");
        host.click("pay_btn");
    }
}
