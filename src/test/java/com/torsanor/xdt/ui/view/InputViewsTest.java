/*
 * Runs one shared scenario on both clear-icon EditText subclasses. The icon is the end compound
 * drawable (index 2). The field is laid out at a fixed 600x100 px, so the x of a tap decides
 * whether it hits the icon.
 */
package com.torsanor.xdt.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The clear icon of the login, search and top-up number fields.
 */
@RunWith(RobolectricTestRunner.class)
public class InputViewsTest {

    private final Context context = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The fixed size puts the icon at the right edge of a 600 px wide field, which the tap at
     * x=595 relies on.
     */
    private static void layout(EditText et) {
        ((Activity) et.getContext()).setContentView(et);
        et.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        et.layout(0, 0, 600, 100);
    }

    /**
     * Sends only an ACTION_UP event, at y=50, the middle of the 100 px height; callers ignore the
     * return value.
     */
    private static boolean tap(EditText et, float x) {
        long t = SystemClock.uptimeMillis();
        return et.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 50, 0));
    }

    private void iconShowsOnlyWhenFocusedWithTextAndTapClears(EditText et) {
        layout(et);
        et.setText("13800138000");
        assertNull("no icon without focus", et.getCompoundDrawables()[2]);
        et.requestFocus();
        assertNotNull(et.getCompoundDrawables()[2]);
        // x=100 is far from the icon, while 595 is 5 px from the right edge and lands on it.
        tap(et, 100);
        assertEquals("a tap off the icon keeps the text", "13800138000", et.getText().toString());
        tap(et, 595);
        assertEquals("", et.getText().toString());
        assertNull("empty text hides the icon", et.getCompoundDrawables()[2]);
        // Setting "1" first means the next setText changes text that is already non-empty while
        // the field is disabled.
        et.setText("1");
        et.setEnabled(false);
        et.setText("12");
        assertNull("a disabled field has no icon", et.getCompoundDrawables()[2]);
    }

    @Test
    public void clearEditText() {
        iconShowsOnlyWhenFocusedWithTextAndTapClears(new ClearEditText(context));
    }

    @Test
    public void autoClearEditText() {
        iconShowsOnlyWhenFocusedWithTextAndTapClears(new AutoClearEditText(context));
    }
}
