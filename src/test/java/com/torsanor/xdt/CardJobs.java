package com.torsanor.xdt;

import android.widget.TextView;
import android.widget.Toast;

import com.torsanor.xdt.ui.activity.commom.LauncherActivity;

import org.robolectric.shadows.ShadowToast;

/** What the card job tests share: the app started to its main screen, the member logged in, the last toast. */
public final class CardJobs {
    private CardJobs() {
    }

    /** The app started as the launcher does, on its main screen. */
    public static AppHost start() throws Exception {
        return start(new AppHost());
    }

    /** The app started on this phone (with what the test put into it). */
    public static AppHost start(AppHost host) throws Exception {
        host.launch();
        if (host.activity() instanceof LauncherActivity) {
            host.click("skip_img");
        }
        return host;
    }

    /** The starting member logs in from the Me tab's entry (id name), which then opens. */
    public static AppHost openLoggedIn(String entry) throws Exception {
        return openLoggedIn(new AppHost(), entry);
    }

    public static AppHost openLoggedIn(AppHost phone, String entry) throws Exception {
        AppHost host = start(phone);
        host.tab("我的");
        host.click(entry);
        host.logIn("13800000001", "xdt123456");
        host.click(entry);
        host.waitWhileLoading();
        return host;
    }

    /** The text of the app's last toast (its own view with one text). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toastText)).getText().toString();
    }

    public static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
