/*
 * Turns vertical drags at the top of the list into a growing header and hands refresh and
 * load-more requests to one listener. onTouchEvent tracks the finger and resizes the header
 * through setHeaderHeight, and releasing past the trigger distance calls startRefresh. Load-more
 * starts from a footer tap, or when scrolling stops with the footer row in view. The refreshing
 * and loading flags are set here and cleared only by stopRefresh, stopLoadMore or
 * setPullLoadEnable, so the caller must call the matching stop method after each callback.
 */
package com.torsanor.xdt.ui.view.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点底部）加载更多的ListView。
 * 刷新、加载各自进行中时不会再次触发，调用stopRefresh/stopLoadMore结束；
 * 加载更多默认关闭，由setPullLoadEnable打开。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header;
    private final TextView footer;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture is being tracked; a down event stores the raw Y, and any action other
     * than down or move resets it.
     */
    private float lastY = -1;
    /**
     * The current header height in pixels, never negative; a value above 0 means a pull is in
     * progress.
     */
    private int pullDistance;
    /**
     * The pull distance (60dp in pixels) that arms a refresh; it is also the header height held
     * while refreshing.
     */
    private final int trigger;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        trigger = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        header = hint(context);
        header.setHeight(0);
        // The header starts collapsed at height 0 and is added as not selectable, so it only shows
        // when pulled.
        addHeaderView(header, null, false);
        footer = hint(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // The footer stays hidden until setPullLoadEnable(true) is called.
        footer.setVisibility(GONE);
        // Calls super directly so the list's scroll events reach this class's
        // onScrollStateChanged.
        super.setOnScrollListener(this);
    }

    private static TextView hint(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Resets loading, so a footer left in the loading state can request again after being
        // toggled.
        loading = false;
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText("点击加载更多");
    }

    public void stopRefresh() {
        // refreshing must be false before resizing; otherwise setHeaderHeight would keep the 正在刷新…
        // label instead of resetting it.
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击加载更多");
    }

    private void setHeaderHeight(int height) {
        pullDistance = Math.max(0, height);
        header.setHeight(pullDistance);
        header.setPadding(0, 0, 0, 0);
        if (!refreshing) {
            // The label only changes while not refreshing. For example, where 60dp is 180px, a
            // height of 170 shows 下拉刷新 and 180 shows 松开刷新.
            header.setText(pullDistance >= trigger ? "松开刷新" : "下拉刷新");
        }
    }

    private void startRefresh() {
        // Collapses the header instead of starting a second refresh when one is already running or
        // no listener is set.
        if (refreshing || listener == null) {
            setHeaderHeight(0);
            return;
        }
        refreshing = true;
        // The text is set after refreshing becomes true and before resizing, so setHeaderHeight
        // keeps this label while holding the header at trigger height.
        header.setText("正在刷新…");
        setHeaderHeight(trigger);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Each condition blocks a request: loading disabled, a load already running, a refresh in
        // progress, or no listener.
        if (!pullLoadEnable || loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载…");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down has no start point, so it takes the current
                // position and yields a dy of 0.
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (!refreshing && getFirstVisiblePosition() == 0 && (pullDistance > 0 || dy > 0)) {
                    // The header grows by half the finger travel, so a 150px drag adds 75px. Once
                    // the header is open, upward moves shrink it down to 0. Returning true keeps
                    // the list from scrolling meanwhile.
                    setHeaderHeight(pullDistance + (int) (dy / 2));
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture: past the trigger a refresh
                // starts, and short of it the header snaps back to 0.
                lastY = -1;
                if (!refreshing && pullDistance > 0) {
                    if (pullDistance >= trigger) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在底部时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer rows, so the last position is the footer
            // row. Stopping with it visible requests more data, subject to the checks in
            // startLoadMore.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
