/*
 * Builds a MenuAdapter over two sections in a four-column RecyclerView and records every
 * OnDragListener callback as a string in events. Tests address rows by flat adapter position, with
 * headers included, while callbacks report a section and the row within it. The home list backs
 * the first section, so homeIds shows its order after onMove. setUp runs before every test, so
 * each starts from the same data.
 */
package com.torsanor.xdt.ui.view.menumanage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.ui.view.menumanage.helper.MyItemTouchCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Editing the home menu: only the home section reorders, within its own rows, and a tap deletes,
 * adds or opens by section and mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    /**
     * The callback log in call order; each test compares it whole.
     */
    private final List<String> events = new ArrayList<>();
    private MenuAdapter adapter;
    private RecyclerView list;
    /**
     * The same list object is given to the first MenuItem, so homeIds sees a move only if the
     * adapter reorders this list in place.
     */
    private List<Grid> home;

    /**
     * added marks a menu already on the home page; the second section holds menu 1 added and menu
     * 4 not added.
     */
    private static Grid grid(int id, boolean added) {
        Grid g = new Grid();
        g.setMenuId(id);
        g.setMenuName("menu" + id);
        g.setAdd(added);
        return g;
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        home = new ArrayList<>(Arrays.asList(grid(1, true), grid(2, true), grid(3, true)));
        // Flat layout: the home header is at 0, its rows at 1-3, the second header at 4, and its
        // rows at 5-6, which makes 7 items.
        List<MenuItem> sections = Arrays.asList(new MenuItem("1", "首页", home),
                new MenuItem("2", "夏都通服务", new ArrayList<>(Arrays.asList(grid(1, true), grid(4, false)))));
        adapter = new MenuAdapter(activity);
        list = new RecyclerView(activity);
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        adapter.setData(sections);
        adapter.setOnDragListener(new MyItemTouchCallback.OnDragListener() {
            @Override
            public void onStarDrag(RecyclerView.ViewHolder viewHolder) {
                events.add("drag");
            }

            @Override
            public void onFinishDrag() {
            }

            @Override
            public void onClick(int section, int position) {
                events.add("open " + section + "," + position);
            }

            @Override
            public void onClickAdd(int section, int position) {
                events.add("add " + section + "," + position);
            }

            @Override
            public void onClickDelete(int section, int position) {
                events.add("delete " + section + "," + position);
            }
        });
        activity.setContentView(list);
        // Idling lays out the RecyclerView so that view holders exist for tap and
        // performLongClick.
        ShadowLooper.idleMainLooper();
    }

    private List<Integer> homeIds() {
        List<Integer> ids = new ArrayList<>();
        for (Grid g : home) {
            ids.add(g.getMenuId());
        }
        return ids;
    }

    private void tap(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this works only after layout.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(com.torsanor.xdt.R.id.menu_line).performClick();
    }

    @Test
    public void homeRowsMoveOnlyAmongThemselves() {
        // positions: 0 header, 1-3 home rows, 4 next header, 5-6 its rows
        assertEquals(7, adapter.getItemCount());
        // Moving flat 1 to flat 3 shifts the list: [1,2,3] becomes [2,3,1].
        adapter.onMove(1, 3);
        assertEquals(Arrays.asList(2, 3, 1), homeIds());
        // Flat 3 to 2 swaps the last two: [2,3,1] becomes [2,1,3].
        adapter.onMove(3, 2);
        assertEquals(Arrays.asList(2, 1, 3), homeIds());
        // These target a header (0 or 4) or start in the second section (5), and none of them
        // changes the home list.
        adapter.onMove(2, 0);
        adapter.onMove(2, 4);
        adapter.onMove(5, 1);
        assertEquals("onto a header or out of the home rows: no move", Arrays.asList(2, 1, 3), homeIds());
    }

    @Test
    public void tapsDeleteAddOrOpenBySectionAndMode() {
        // Outside edit mode a tap opens: flat 2 is home row 1, giving "open 0,1", and flat 6 is
        // row 1 of the second section, giving "open 1,1".
        tap(2);
        tap(6);
        adapter.startEditMode();
        ShadowLooper.idleMainLooper();
        // In edit mode flat 2 deletes home row 1. Flat 5 holds menu 1, which is already added, so
        // it fires nothing. Flat 6 holds menu 4 and adds it as "add 1,1".
        tap(2);
        tap(5);
        tap(6);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.torsanor.xdt.R.id.menu_line).performLongClick();
        adapter.closeEditMode();
        ShadowLooper.idleMainLooper();
        // Once edit mode is closed, a long click no longer starts a drag, so the log keeps a
        // single "drag".
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.torsanor.xdt.R.id.menu_line).performLongClick();
        // an item already on the home page (5) cannot be added again; only edit mode drags
        assertEquals(Arrays.asList("open 0,1", "open 1,1", "delete 0,1", "add 1,1", "drag"), events);
    }

    @Test
    public void aDeleteAfterADragNamesTheMovedEntry() {
        adapter.startEditMode();
        ShadowLooper.idleMainLooper();
        adapter.onMove(1, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(2, 3, 1), homeIds());
        // After the move, menu 1 sits at flat 3, which is home row 2, so the delete reports "0,2".
        tap(3);
        assertEquals(Arrays.asList("delete 0,2"), events);
    }
}
