/*
 * Gates both touch entry points of ViewPager on one flag. While the flag is false neither method
 * calls super, so swipes never turn pages and setCurrentItem is the only way to switch.
 */
package com.torsanor.xdt.ui.view.scroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动翻页的ViewPager，setScanScroll(false)后只能通过setCurrentItem切换
 */
public class CustomerViewPage extends ViewPager {
    private boolean scanScroll = true;

    public CustomerViewPage(Context context) {
        super(context);
    }

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches to the child pages.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }
}
