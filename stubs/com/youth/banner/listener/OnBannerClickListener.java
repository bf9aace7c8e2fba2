// Stand-in for the youth Banner library's click listener (com.youth.banner.listener.OnBannerClickListener).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1: the first image is 1. */
    void OnBannerClick(int position);
}
