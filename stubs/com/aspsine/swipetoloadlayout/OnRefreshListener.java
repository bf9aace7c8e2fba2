// Stand-in for the SwipeToLoadLayout library's refresh callback (com.aspsine.swipetoloadlayout.OnRefreshListener).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
