// Stand-in for the SwipeToLoadLayout library (com.aspsine.swipetoloadlayout.SwipeToLoadLayout),
// which no registry serves: pulling the target (the child with id swipe_target, or the only child)
// down from its top starts a refresh, pulling it up from its bottom starts a load-more; the
// children named swipe_refresh_header and swipe_load_more_footer, where there are any, show while
// each runs.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    private final float trigger;
    private float downY;
    private int pulling; // 1 down, -1 up, 0 none

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** true starts a refresh (the listener is called next on the UI thread); false ends it. */
    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing || (refresh && (!refreshEnabled || loadingMore))) {
            return;
        }
        refreshing = refresh;
        show("swipe_refresh_header", refresh);
        if (refresh && refreshListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshListener.onRefresh();
                }
            });
        }
    }

    /** true starts a load-more (the listener is called next on the UI thread); false ends it. */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore || (loadMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        loadingMore = loadMore;
        show("swipe_load_more_footer", loadMore);
        if (loadMore && loadMoreListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMore();
                }
            });
        }
    }

    private View child(String name) {
        Resources res = getResources();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getId() != View.NO_ID) {
                try {
                    if (name.equals(res.getResourceEntryName(v.getId()))) {
                        return v;
                    }
                } catch (Resources.NotFoundException e) {
                    // an id made in code
                }
            }
        }
        return null;
    }

    private View target() {
        View t = child("swipe_target");
        return t != null ? t : (getChildCount() == 1 ? getChildAt(0) : null);
    }

    /**
     * Header and footer are only shown or hidden here, as GONE or VISIBLE, with no swipe style;
     * the library instead moves them along with the target as it is pulled.
     */
    private void show(String name, boolean visible) {
        View v = child(name);
        if (v != null) {
            v.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View t = target();
        if (t == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && refreshEnabled && !t.canScrollVertically(-1)) {
                    pulling = 1;
                } else if (dy < -touchSlop && loadMoreEnabled && !t.canScrollVertically(1)) {
                    pulling = -1;
                }
                break;
            default:
                break;
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View t = target();
        if (t == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling != 0) {
                    t.setTranslationY(pulling > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The target always springs back to rest on release in this stub, even when a
                // refresh or load-more starts; the library holds it pulled out by the header or
                // footer while that runs, until setRefreshing(false) or setLoadingMore(false).
                t.setTranslationY(0);
                if (pulling > 0 && dy / 2 >= trigger) {
                    setRefreshing(true);
                } else if (pulling < 0 && -dy / 2 >= trigger) {
                    setLoadingMore(true);
                }
                pulling = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
