/*
 * Feeds a ViewPager one fragment per tab, titling each page with the name of the TabModel at the
 * same position.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torsanor.xdt.model.TabModel;

import java.util.List;

/**
 * 首页资讯分页：每个标签一页，页标题为标签名
 */
public class ContentFragmentAdapter extends FragmentStatePagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<TabModel> tabs;

    /**
     * fragments and tabs are matched by index, so tabs needs at least as many entries as
     * fragments. Otherwise getPageTitle throws.
     */
    public ContentFragmentAdapter(List<? extends Fragment> fragments, FragmentManager fm, List<TabModel> tabs) {
        super(fm);
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when a page must be created again. It returns the
        // same instance from the list each time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list alone, and tabs is not checked.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
