/*
 * Checks the Settings and About screens for a logged-out member, then the recharge channel and its
 * effect on the home grid's card top-up, then the outlet list and the map screen. The channel test
 * first sees top-up open the recharge screen. It then picks a channel in Settings, confirms that
 * the server and AppSaveConfig both hold 2, and sees top-up open the Bluetooth scan screen
 * instead.
 */
package com.torsanor.xdt.ui.activity.account;

import static com.torsanor.xdt.ui.activity.user.LoginSteps.PHONE;
import static com.torsanor.xdt.ui.activity.user.LoginSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.LocInfo;
import com.torsanor.xdt.ui.activity.card.bluetooth.ScanBluetoothActivity;
import com.torsanor.xdt.ui.activity.recharge.RechargeSztActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.ui.activity.user.LoginSteps;
import com.torsanor.xdt.utils.AppSaveConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 11 to 13: Settings and About, the recharge channel, the service outlets and a point on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class SettingsJobTest {

    @Test
    public void settingsLoggedOutGateTheAccountRowsAndShowAbout() throws Exception {
        AppHost host = LoginSteps.started();
        host.click("me_set");
        // When logged out there is no logout button, and the channel row leads to login.
        assertNull(host.find("btn_logout"));
        host.click("way_rl");
        assertTrue(host.activity() instanceof LoginActivity);
        host.back();
        host.click("about_rl");
        assertTrue(host.activity() instanceof AboutMeActivity);
        assertEquals("版本 1.0", text(host, "about_version"));
        assertEquals("客服电话：0971-96123", text(host, "about_kefu_phone"));
    }

    /** The chosen channel is saved on the server and decides where the card top-up of the home grid goes. */
    @Test
    public void theRechargeChannelDecidesTheCardTopUpRoute() throws Exception {
        AppHost host = LoginSteps.loggedIn();
        host.tab("首页");
        host.click("夏都通充值");
        assertTrue(host.activity() instanceof RechargeSztActivity);
        // its tiers shown (Back would close the loading dialog first)
        host.waitFor("20元");
        host.back();

        host.tab("我的");
        host.click("me_set");
        host.click("way_rl");
        host.click("button_xt");
        host.waitWhileLoading();
        // The choice is written both to the server's member and to the saved local config.
        assertEquals(2, AppHost.backend.member(PHONE).channelType);
        assertEquals(2, AppSaveConfig.getUserChannel());
        // The two backs return to the main tabs before top-up is tried again.
        host.back();
        host.back();
        host.tab("首页");
        host.click("夏都通充值");
        assertTrue(host.activity() instanceof ScanBluetoothActivity);
    }

    /** The outlets list from Settings; the map screen shows the point its caller passes. */
    @Test
    public void theOutletsListAndAPointOnTheMap() throws Exception {
        AppHost host = LoginSteps.started();
        host.click("me_set");
        host.click("net_select_rl");
        assertTrue(host.activity() instanceof LocationOverlayListActivity);
        ListView list = (ListView) host.find("loc_lv");
        // Nine outlets are listed, and item 1 is checked by its address.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("共和南路8号公交公司门口", ((LocInfo) list.getAdapter().getItem(1)).getAddress());

        // The map screen reads its point from these extras, and the coordinates are passed as
        // strings.
        Intent point = new Intent().putExtra("Phone", "0971-96123").putExtra("name", "共和南路")
                .putExtra("address", "共和南路8号公交公司门口").putExtra("latitude", "36.6171").putExtra("longitude", "101.7782")
                .putExtra("businessTime", "工作日08:30-17:30");
        // Built directly from the intent, outside the AppHost flow, so only the point's display is
        // checked.
        LocationOverlayActivity map = Robolectric.buildActivity(LocationOverlayActivity.class, point).setup().get();
        View window = map.findViewById(R.id.trademark_tv);
        // The info window shows the name from the extras. The services line checked below is not
        // among the extras.
        assertTrue(window.isShown());
        assertEquals("共和南路", ((TextView) window).getText().toString());
        assertEquals("售卡、充值、退卡", ((TextView) map.findViewById(R.id.location_tv)).getText().toString());
    }
}
