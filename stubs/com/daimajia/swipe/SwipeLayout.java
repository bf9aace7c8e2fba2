// Stand-in for the daimajia AndroidSwipeLayout library (com.daimajia.swipe.SwipeLayout), which no
// registry serves: a row whose surface (last child) slides sideways to show the bottom view (first child).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Handles only a bottom view dragged in from the right edge and reports no swipe events, unlike
 * the library, which supports all four drag edges and notifies registered SwipeListener callbacks.
 */
public class SwipeLayout extends FrameLayout {

    /** PullOut moves the bottom view in with the surface; LayDown leaves it in place under the surface. */
    public enum ShowMode {
        LayDown, PullOut
    }

    private ShowMode showMode = ShowMode.PullOut;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        layoutBottom(currentOffset());
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public boolean isOpen() {
        return open;
    }

    /** Slides the surface left by the width of the bottom view. */
    public void open() {
        // Jumps straight to the open position, unlike the library's open(), which animates the
        // surface there.
        open = true;
        setOffset(-bottomWidth());
    }

    public void close() {
        // Snaps shut at once, unlike the library's close(), which animates the surface back.
        open = false;
        setOffset(0);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View bottom() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int bottomWidth() {
        View b = bottom();
        return b == null ? 0 : b.getWidth();
    }

    private float currentOffset() {
        View s = surface();
        return s == null ? 0 : s.getTranslationX();
    }

    private void setOffset(float offset) {
        View s = surface();
        if (s == null) {
            return;
        }
        offset = Math.max(-bottomWidth(), Math.min(0, offset));
        s.setTranslationX(offset);
        layoutBottom(offset);
    }

    private void layoutBottom(float offset) {
        View b = bottom();
        if (b == null) {
            return;
        }
        // The bottom view sits at the right edge; PullOut slides it in together with the surface.
        float right = getWidth() - b.getLeft() - b.getWidth();
        b.setTranslationX(showMode == ShowMode.PullOut ? right + b.getWidth() + offset : right);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setOffset(open ? -bottomWidth() : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = currentOffset();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = currentOffset();
                return true;
            case MotionEvent.ACTION_MOVE:
                setOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half of the bottom view it snaps open, otherwise closed.
                if (-currentOffset() > bottomWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
