/*
 * Vertical scroll view holding a column of equal-height TextViews: setItems fills the column with
 * offset blank rows before and after the items, scrolling works out which item sits in the centre
 * row and recolours it, and after a touch ends a settle task waits for scrolling to stop, snaps to
 * that item and reports it.
 */
package com.torsanor.xdt.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：一次显示 offset*2+1 项，中间一项为选中项，停下时对齐到最近一项并回调
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /** selectedIndex为items中的下标 */
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Blank rows on each side; set it before setItems, since the padding rows and the measured
     * height both read it.
     */
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        // Every row is 40 dp high; scroll offsets are divided by this to find the centred item.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        // 前后各补offset个空项，使第一项和最后一项也能停在中间
        for (int i = 0; i < offset; i++) {
            views.addView(itemView(""));
        }
        for (String s : items) {
            views.addView(itemView(s));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(itemView(""));
        }
        requestLayout();
        selectedIndex = 0;
        refreshColors();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 2*offset+1 rows, so three rows when offset is 1.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    private TextView itemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /**
     * Child indexes include the leading blank rows, so item selectedIndex is child
     * selectedIndex+offset, and only that child is black.
     */
    private void refreshColors() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? Color.BLACK : Color.LTGRAY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // At scroll y = i*itemHeight the centre row shows item i; with 120 px rows, y 190 rounds
        // 1.58 to item 2, which is then clamped to the item range.
        int index = Math.round((float) t / itemHeight);
        if (!items.isEmpty()) {
            index = Math.max(0, Math.min(items.size() - 1, index));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshColors();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // 等惯性滚动停下后再对齐
            postDelayed(settle, 150);
        }
        return handled;
    }

    /**
     * -1 means the settle task has not sampled a scroll position yet.
     */
    private int lastY = -1;
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Polls every 50 ms until two samples match, meaning the fling has stopped, then
            // resets lastY for the next gesture.
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            smoothScrollTo(0, selectedIndex * itemHeight);
            if (listener != null && !items.isEmpty()) {
                listener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    };
}
