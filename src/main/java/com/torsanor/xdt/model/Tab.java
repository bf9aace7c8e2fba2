/*
 * Defines the main screen's four tabs, each pairing a selector drawable id, a title string id and
 * the fragment class to show. getMainTabs builds them in the order home, shop, hui, me.
 * getStateDrawable uses the same index order to load replacement normal and pressed images from
 * files under FileUtils.ROOT_PATH.
 */
package com.torsanor.xdt.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseFragment;
import com.torsanor.xdt.ui.fragment.HomeFragment;
import com.torsanor.xdt.ui.fragment.MeFragment;
import com.torsanor.xdt.ui.fragment.WebViewFragment;
import com.torsanor.xdt.ui.fragment.WebViewNewFragment;
import com.torsanor.xdt.utils.FileUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tab implements Serializable {

	private static final long serialVersionUID = -33575356585702487L;
	private static String shopUrl = "http://203.0.113.10:9109/shopWeb/html/index.html";
	private static String huiUrl = "http://203.0.113.10:9109/html5/huiLive/hui_life.html";

	private int selectorId;
	private int nameId;
	private Class<? extends BaseFragment> fragment;

	public int getSelectorId() {
		return selectorId;
	}

	public Class<? extends BaseFragment> getFragment() {
		return fragment;
	}

	public int getNameId() {
		return nameId;
	}

	public void setNameId(int nameId) {
		this.nameId = nameId;
	}

	/**
	 * The constructor is private, so tabs come only from getMainTabs, and each call returns a
	 * fresh list of new instances.
	 */
	private Tab(int selectorId, int nameId,
			Class<? extends BaseFragment> fragment) {
		this.selectorId = selectorId;
		this.nameId = nameId;
		this.fragment = fragment;
	}

	public static List<Tab> getMainTabs() {
		List<Tab> tabs = new ArrayList<Tab>();
		tabs.add(new Tab(R.drawable.selector_tab_home, R.string.tab_home,
				HomeFragment.class));
		tabs.add(new Tab(R.drawable.selector_tab_shop, R.string.tab_shop,
				WebViewNewFragment.class));
		tabs.add(new Tab(R.drawable.selector_tab_hui, R.string.tab_hui, WebViewFragment.class));
		tabs.add(new Tab(R.drawable.selector_tab_me, R.string.tab_me,
				MeFragment.class));
		return tabs;
	}

	/**
	 * Returns null unless both image files load as bitmaps. An index outside 0 to 3 picks no tab
	 * file names.
	 */
	public static StateListDrawable getStateDrawable(int tabIndex) {

		StateListDrawable sd = null;

		String normalPath = "";
		String pressPath = "";
		// For example, index 2 reads tab_hui_normal.png and tab_hui_press.png, matching the third
		// tab from getMainTabs.
		if (tabIndex == 0) {
			normalPath = FileUtils.ROOT_PATH + "tab_home_normal.png";
			pressPath = FileUtils.ROOT_PATH + "tab_home_press.png";
		} else if (tabIndex == 1) {
			normalPath = FileUtils.ROOT_PATH + "tab_shop_normal.png";
			pressPath = FileUtils.ROOT_PATH + "tab_shop_press.png";
		} else if (tabIndex == 2) {
			normalPath = FileUtils.ROOT_PATH + "tab_hui_normal.png";
			pressPath = FileUtils.ROOT_PATH + "tab_hui_press.png";
		} else if (tabIndex == 3) {
			normalPath = FileUtils.ROOT_PATH + "tab_me_normal.png";
			pressPath = FileUtils.ROOT_PATH + "tab_me_press.png";
		}
		Bitmap bitmapNormal = FileUtils.getDiskBitmap(normalPath);
		Bitmap bitmapPress = FileUtils.getDiskBitmap(pressPath);
		if (bitmapNormal != null && bitmapPress != null) {
			sd = new StateListDrawable();
			Drawable normal = new BitmapDrawable(bitmapNormal);
			Drawable pressed = new BitmapDrawable(bitmapPress);

			// A StateListDrawable uses the first entry whose states match. Here the pressed image
			// answers the pressed, focused and selected states. The empty state set matches
			// anything, so it must stay last or it would hide the other entries.
			sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
			sd.addState(new int[] { android.R.attr.state_focused }, pressed);
			sd.addState(new int[] { android.R.attr.state_selected }, pressed);
			sd.addState(new int[] {}, normal);
		}

		return sd;
	}

}
