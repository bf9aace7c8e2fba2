/*
 * Binds PayWayAdapter to a RecyclerView inside a real activity with five pay methods, then taps
 * rows by position. It checks what getSelectedItem returns and how often onItemOpen fires, both
 * collapsed and after setOpen(true).
 */
package com.torsanor.xdt.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.torsanor.xdt.model.order.OrderPayWayModel;
import com.torsanor.xdt.model.order.TypeDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's pay methods: three rows until opened, only usable methods can be picked, and a
 * tap on one not yet activated asks to activate it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWayAdapterTest {

    /**
     * A null status leaves the method without a detail; otherwise Gson builds a TypeDetail from
     * JSON holding only that status.
     */
    private static OrderPayWayModel way(int code, Integer status) {
        OrderPayWayModel m = new OrderPayWayModel();
        m.setPayTypeCode(code);
        m.setPayTypeName("pay" + code);
        if (status != null) {
            m.setPayTypeDetail(new Gson().fromJson("{\"status\":" + status + "}", TypeDetail.class));
        }
        return m;
    }

    @Test
    public void collapsedToThreeAndOnlyUsableOnesPicked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayWayAdapter adapter = new PayWayAdapter();
        final int[] opens = {0};
        adapter.setOnItemClickListener(new PayWayAdapter.OnItemClickListener() {
            @Override
            public void onItemOpen() {
                opens[0]++;
            }
        });
        List<OrderPayWayModel> ways = new ArrayList<>();
        ways.add(way(1, null));
        // Code 8 with status 0 sits at position 1; the test treats it as a credit line not yet
        // activated.
        ways.add(way(8, 0));
        ways.add(way(2, 1));
        // Code 7 with status 3 sits at position 3, the one the test treats as cancelled.
        ways.add(way(7, 3));
        ways.add(way(5, null));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setData(ways);
        // The list needs the looper run before its rows are laid out and can be found by position.
        ShadowLooper.idleMainLooper();

        // Collapsed, only the first three of the five methods are shown.
        assertEquals(3, adapter.getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull("a credit line not yet activated is not picked", adapter.getSelectedItem());
        // The tap on the not-yet-activated row fires onItemOpen once and selects nothing.
        assertEquals(1, opens[0]);

        adapter.setOpen(true);
        ShadowLooper.idleMainLooper();
        // Opened, all five rows are shown.
        assertEquals(5, adapter.getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNull("a cancelled method is not picked", adapter.getSelectedItem());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, adapter.getSelectedItem().getPayTypeCode());
        // Picking the usable code 2 at position 2 does not fire onItemOpen again, so the count
        // stays at 1.
        assertEquals(1, opens[0]);
    }
}
