/*
 * Tests the load-more gate of PullListView by calling onScrollStateChanged directly with
 * SCROLL_STATE_IDLE and counting onLoadMore calls. The count is kept in a one-element array so the
 * anonymous listener can change it. stopLoadMore ends a page's loading and lets the next idle ask
 * for a page again.
 */
package com.torsanor.xdt.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.torsanor.xdt.ui.view.pulllistview.PullListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * Paging of the order, message and record lists: a next page is asked for only while load-more is
 * on and no page is still loading.
 */
@RunWith(RobolectricTestRunner.class)
public class PullListViewTest {

    @Test
    public void loadMoreOnlyWhenEnabledAndOncePerPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullListView list = new PullListView(activity);
        // An array rather than a local int, because the anonymous listener can only capture
        // effectively final variables.
        final int[] loads = {0};
        list.setXListViewListener(new PullListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        activity.setContentView(list);
        // Idling the main looper attaches and lays out the two-row list before any scroll state is
        // sent.
        ShadowLooper.idleMainLooper();

        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("off by default", 0, loads[0]);

        list.setPullLoadEnable(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second idle arrives while the first page is still loading, so the count stays at 1.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("one page at a time", 1, loads[0]);

        list.stopLoadMore();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        list.stopLoadMore();
        // Turning load-more off after the last page stops any further request, even though the
        // previous load was stopped.
        list.setPullLoadEnable(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("the last page turns it off", 2, loads[0]);
    }
}
