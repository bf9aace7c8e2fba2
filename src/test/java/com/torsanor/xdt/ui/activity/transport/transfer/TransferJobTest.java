/*
 * Drives the journey planner from the home menu's More page through AppHost. Each test picks
 * places with `pick`, which types a keyword on the search screen and taps one suggestion, and then
 * taps search. It then reads the chosen places back from the LocationModel extras of the plan
 * screen's intent with `place`, and reads TextViews by id with `text`. Every pick has to end back
 * on TransferActivity before the next pick or search, because the following clicks look up views
 * of the planner.
 */
package com.torsanor.xdt.ui.activity.transport.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.model.LocationModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 52: journey planning from the home menu: the end (and the start, else the phone's place)
 * picked from search suggestions, the plans of each policy between them, in the order shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TransferJobTest {

    @Test
    public void plansRunBetweenThePlacesPickedInTheOrderShown() throws Exception {
        AppHost host = new AppHost().launch();
        host.waitFor("更多");
        host.click("更多");
        host.waitFor("换乘查询");
        host.click("换乘查询");
        host.click("searchBtn");
        // Searching with neither place picked stays on the planner and only shows a toast asking
        // for both the start and the end.
        assertEquals("请选择起点和终点", AppHost.toast());

        pick(host, "endAddress", "西门", "西门公交站");
        host.click("searchBtn");
        // no start picked: the route starts at the phone's place
        assertTrue(host.activity() instanceof TransferProjectActivity);
        // With only an end picked, the start extra is a LocationModel without a name, carrying
        // only the phone's coordinates, near latitude 36.62 within 0.01.
        LocationModel from = (LocationModel) host.activity().getIntent().getSerializableExtra("location_start_address");
        assertNull(from.getName());
        assertEquals(36.62f, from.getLatitude(), 0.01f);
        host.back();

        pick(host, "startAddress", "大十字", "大十字地铁站");
        // transferImg swaps the two fields, so the start now shows the place picked as the end;
        // the search below must send them in this swapped order.
        host.click("transferImg");
        assertEquals("西门公交站", text(host, "startAddress"));
        host.click("searchBtn");
        assertEquals("西门公交站", place(host, "location_start_address"));
        assertEquals("大十字地铁站", place(host, "location_end_address"));
        // quickest: a bus with its alternative, then the metro; each step numbered, bus lines with 路
        assertTrue(text(host, "pass_line").matches("\\d+/\\d+-地铁\\d号线"));
        assertTrue(text(host, "details").matches("1、步行.*\n2、换乘\\d+路/\\d+路\n3、步行.*\n4、换乘地铁\\d号线\n5、.*"));
        // transferLayout and walkLayout switch to other policies; here the first gives a single
        // bus, and the second starts with a 150-metre walk before one bus.
        host.click("transferLayout");
        assertTrue(text(host, "pass_line").matches("\\d+"));
        host.click("walkLayout");
        assertTrue(text(host, "details").matches("1、步行150米.*\n2、换乘\\d+路\n3、.*"));
    }

    @Test
    public void aPlacePickedAfterSwappingKeepsTheOrderShown() throws Exception {
        AppHost host = new AppHost().launch();
        host.waitFor("更多");
        host.click("更多");
        host.waitFor("换乘查询");
        host.click("换乘查询");
        pick(host, "endAddress", "西门", "西门公交站");
        pick(host, "startAddress", "大十字", "大十字地铁站");
        host.click("transferImg");
        // A start picked after the swap replaces only the start; the end keeps the place the swap
        // put there.
        pick(host, "startAddress", "西门", "西门路口");
        assertEquals("大十字地铁站", text(host, "endAddress"));
        host.click("searchBtn");
        assertEquals("西门路口", place(host, "location_start_address"));
        assertEquals("大十字地铁站", place(host, "location_end_address"));
    }

    private static void pick(AppHost host, String field, String keyword, String place) {
        host.click(field);
        host.type("searchEdit", keyword);
        List<String> suggestions = host.texts();
        // The list must hold the keyword followed by 路口 (for "西门", "西门路口"), which shows the
        // suggestions have loaded before a place is tapped.
        assertTrue(suggestions.contains(keyword + "路口"));
        host.click(place);
        // Tapping a suggestion closes the search screen and returns to the planner, where the next
        // pick or search happens.
        assertTrue(host.activity() instanceof TransferActivity);
    }

    private static String place(AppHost host, String extra) {
        // Casts the intent extra named by the caller, here the start or the end extra, and returns
        // only its name.
        return ((LocationModel) host.activity().getIntent().getSerializableExtra(extra)).getName();
    }

    private static String text(AppHost host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }
}
