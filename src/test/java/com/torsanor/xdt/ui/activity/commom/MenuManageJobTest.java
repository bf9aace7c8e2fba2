/*
 * Logs in, opens the full menu from the home grid's 更多 cell and edits it. One item is taken out
 * and one put in, a third addition is refused at the limit, and then an item is dragged and the
 * menu saved. The backend's stored menu ids must match the new order, and the home grid must show
 * the same titles both on return and after a relaunch.
 */
package com.torsanor.xdt.ui.activity.commom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torsanor.xdt.AppHost;
import com.torsanor.xdt.MainActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.view.HomeGrid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 16: editing the home menu (remove, add up to seven, drag, save) and the home grid after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class MenuManageJobTest {

    /**
     * Titles are read from the grid's children in child order, so comparing the list checks the
     * order as well as the content.
     */
    private static List<String> homeGrid(AppHost host) {
        HomeGrid grid = (HomeGrid) host.activity().findViewById(R.id.gridVeiw);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    @Test
    public void theEditedMenuIsSavedInItsOrderAndTheHomeGridShowsIt() throws Exception {
        AppHost host = AppHost.startAtMain();
        host.loginFromMe("13800000001", "xdt123456");
        host.tab("0");
        host.click("更多");
        host.waitUntil(() -> host.activity() instanceof MenuManageActivity);
        assertTrue(host.activity() instanceof MenuManageActivity);
        // the guide layer over the edit button takes every touch until one closes it
        host.touch("tv_right");

        host.click("编辑");
        host.click("余额查询");
        host.click("换乘查询");
        // After one removal and one addition the menu already holds seven items, so this tap is
        // refused with the limit toast.
        host.click("学生卡充值");
        assertEquals("首页最多添加7个应用", AppHost.toast());
        host.drag("换乘查询", "夏都通充值");
        host.click("保存");
        host.waitWhileLoading();
        assertEquals(Arrays.asList(1, 14, 2, 5, 6, 7, 9), AppHost.backend.member("13800000001").homeMenu);

        host.back();
        assertTrue(host.activity() instanceof MainActivity);
        // The seven saved items in their saved order, with 更多 after them as the grid's last cell.
        List<String> shown = Arrays.asList("夏都通充值", "换乘查询", "手机夏都通", "乘车码", "我的订单", "电子发票", "公交线路", "更多");
        assertEquals(shown, homeGrid(host));
        // A relaunch shows the launcher first; skip_img leaves it, and the grid is polled because
        // it fills from the saved menu once a reply arrives.
        host.relaunch();
        host.click("skip_img");
        host.waitUntil(() -> shown.equals(homeGrid(host)));
        assertEquals(shown, homeGrid(host));
    }
}
