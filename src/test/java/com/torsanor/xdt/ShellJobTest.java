package com.torsanor.xdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torsanor.xdt.model.Tab;
import com.torsanor.xdt.ui.activity.account.MessagesActivity;
import com.torsanor.xdt.ui.activity.commom.LauncherActivity;
import com.torsanor.xdt.ui.dialog.TwoButtonTipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

/**
 * Jobs 1 to 3: the splash with the downloaded style, the main tabs with the update prompt and the
 * push red dot, and the update check of the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ShellJobTest {

    private AppHost start() throws Exception {
        // Every test begins from MainActivity, and the check fails at once if the start lands
        // elsewhere.
        AppHost host = AppHost.startAtMain();
        assertTrue(host.activity() instanceof MainActivity);
        return host;
    }

    private static TabWidget tabs(AppHost host) {
        // Reads MainActivity's tabs field directly; it is the widget whose child views are the tab
        // labels.
        return ((MainActivity) host.activity()).tabs;
    }

    /** The update prompt the shown screen shows now, or null. */
    private static TwoButtonTipsDialog offered(AppHost host) {
        // Robolectric keeps every dialog ever shown, so the loop skips those now closed and those
        // whose base context is another activity, such as one from before a relaunch. It returns
        // the first match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The cast expects the dialog's context to be a ContextWrapper whose base is the
            // activity.
            if (dialog instanceof TwoButtonTipsDialog && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == host.activity()) {
                return (TwoButtonTipsDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theSplashEndsBySkipOrCountdownAndTheTabsWearTheDownloadedStyle() throws Exception {
        AppHost host = start();
        host.relaunch();
        assertTrue(host.activity() instanceof LauncherActivity);
        host.click("skip_img");
        assertTrue(host.activity() instanceof MainActivity);
        TextView shop = (TextView) tabs(host).getChildTabViewAt(1).findViewById(R.id.tv_name);
        assertEquals("商城", shop.getText().toString());
        // getColorForState looks up the colour for the selected state, with 0 as the fallback, so
        // this checks that the downloaded style set the selected tab colour.
        assertEquals(Color.parseColor("#2F7FD8"), shop.getTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        // Index 3 is the fourth tab, the Me tab, which must have a state drawable from the style.
        assertNotNull(Tab.getStateDrawable(3));
        // The splash image is stored as a preference whose value ends with the backend's image
        // path.
        assertTrue(PreferenceUtils.getPrefString(host.activity(), "img_splash", "").endsWith("/img/splash.png"));

        host.relaunch();
        // Without the skip, the countdown ends the splash within 3.5 seconds.
        host.waitSeconds(3.5);
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void anOptionalUpdateOnceCancelledIsNotOfferedAgainButAForcedOneCannotBeDismissed() throws Exception {
        AppHost host = start();
        // The backend now offers version 2 as an optional update.
        AppHost.backend.offerVersion(2, false);
        host.relaunch();
        host.click("skip_img");
        host.waitUntil(() -> offered(host) != null);
        offered(host).findViewById(R.id.btn_cancle).performClick();
        // Cancelling closes the prompt.
        assertNull(offered(host));

        host.relaunch();
        host.click("skip_img");
        host.waitSeconds(0.5);
        // After a relaunch the cancelled version 2 is not offered again within half a second.
        assertNull(offered(host));

        // The forced version 3 is offered even though version 2 was cancelled.
        AppHost.backend.offerVersion(3, true);
        host.relaunch();
        host.click("skip_img");
        host.waitUntil(() -> offered(host) != null);
        offered(host).onBackPressed();
        // Back does not dismiss a forced prompt.
        assertNotNull(offered(host));
    }

    @Test
    public void theSettingsCheckSaysUpToDateOrOffersEvenAnIgnoredVersion() throws Exception {
        AppHost host = start();
        // Tab "3" is the one holding the me_set entry.
        host.tab("3");
        host.click("me_set");
        host.click("check_version_rl");
        host.waitForToast("当前已是最新版本");
        assertEquals("当前已是最新版本", AppHost.toast());

        AppHost.backend.offerVersion(2, false);
        // Setting ignore_version to the offered version 2 does not stop the settings check: unlike
        // a launch, it still shows the prompt.
        PreferenceUtils.setPrefInt(host.activity(), "ignore_version", 2);
        host.click("check_version_rl");
        host.waitUntil(() -> offered(host) != null);
        assertNotNull(offered(host));
    }

    @Test
    public void aPushLightsTheMeDotAndTappingAMessagePushOpensTheMessages() throws Exception {
        AppHost host = start();
        View dot = tabs(host).getChildTabViewAt(3).findViewById(R.id.red_icon);
        // Before any push, the red dot on the Me tab is hidden.
        assertEquals(View.GONE, dot.getVisibility());
        // A push of type "4" shows the dot.
        host.push("{\"type\":\"4\"}");
        assertEquals(View.VISIBLE, dot.getVisibility());

        host.push("{\"type\":\"1\"}");
        // Opening a type "1" push leads to the messages screen with its "系统消息" entry.
        host.openPush();
        assertTrue(host.activity() instanceof MessagesActivity);
        assertNotNull(host.find("系统消息"));
    }
}
