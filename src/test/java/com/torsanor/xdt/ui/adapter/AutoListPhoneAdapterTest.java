/*
 * Builds an AutoListPhoneAdapter over three numbers with a clear callback, then filters it and
 * taps its rows. Its count always includes one trailing clear row while there is history, and
 * filtering works on prefixes.
 */
package com.torsanor.xdt.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The history drop-down of the phone-bill and phone-card top-up number field.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoListPhoneAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filtersByPrefixAndEndsWithClearRow() {
        final boolean[] cleared = {false};
        AutoListPhoneAdapter adapter = new AutoListPhoneAdapter(
                Arrays.asList("13800138000", "13900139000", "13811112222"), context,
                new AutoListPhoneAdapter.ClearInterFace() {
                    @Override
                    public void clear() {
                        cleared[0] = true;
                    }
                });
        // Three numbers plus the clear row make four.
        assertEquals(4, adapter.getCount());
        adapter.getFilter().filter("138");
        // Filter results are delivered through the main looper, so it is run idle before the count
        // is read.
        ShadowLooper.idleMainLooper();
        // The prefix 138 keeps two numbers plus the clear row, so three; the matches keep their
        // order, so the second one is at position 1.
        assertEquals(3, adapter.getCount());
        assertEquals("13811112222", adapter.getItem(1));

        FrameLayout parent = new FrameLayout(context);
        // After filtering, position 2 is the clear row, and its click calls the callback.
        adapter.getView(2, null, parent).performClick();
        assertTrue(cleared[0]);

        // the history given is a fixed-size list; clearing still empties the drop-down
        adapter.clear();
        assertEquals(0, adapter.getCount());
        adapter.getFilter().filter("1");
        ShadowLooper.idleMainLooper();
        // Once cleared, even the clear row is gone, and filtering on "1" brings nothing back.
        assertEquals(0, adapter.getCount());
    }
}
