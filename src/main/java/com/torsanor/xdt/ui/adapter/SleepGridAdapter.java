/*
 * Fills a grid of menu cells, each with a name and a value whose text sizes are set by spans.
 * Values shorter than 4 characters are drawn at 26dp throughout. Longer values at positions 2 to 5
 * are split around the last 小 and the last 分, so the number parts are 26dp and the unit parts
 * 14dp. Longer values at any other position stay at 26dp.
 */
package com.torsanor.xdt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.smartband.GdModel;

import java.util.List;

/**
 * 手环菜单Adapter
 */
public class SleepGridAdapter extends BaseAdapter {
	private List<GdModel> gridList;
	private Context mContext;

	public SleepGridAdapter(Context context, List<GdModel> lisit) {
		mContext = context;
		gridList = lisit;
	}

	@Override
	public int getCount() {
		// A null list yields 0 cells.
		int count = 0;
		if (gridList != null) {
			count = gridList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return gridList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h = null;
		if (convertView == null) {
			h = new Holder();
			// Inflated without a parent, so the item root's layout_ attributes are not applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gd_grid_item, null);
			h.menuName = (TextView) convertView.findViewById(R.id.menuName);
			h.menuValue = (TextView) convertView.findViewById(R.id.menuValue);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}
		GdModel m = gridList.get(position);
		h.menuName.setText(m.getMenuName());
		String menuValue = m.getMenuValue();
		int length = menuValue.length();
		// In the split branch the value must contain both characters, with 分 after the two
		// characters that start at 小; otherwise setSpan receives bad bounds and throws. Example:
		// "7小时30分" has length 6, sub1 1 and fen 5. It is drawn as 0-1 at 26dp, 1-3 at 14dp, 3-5 at
		// 26dp and 5-6 at 14dp.
		int sub1 = menuValue.lastIndexOf("小");
		int fen = menuValue.lastIndexOf("分");
		Spannable WordtoSpan = new SpannableString(menuValue);
		// Short values never use sub1 or fen, so they need not contain either character.
		if (length < 4) {
			WordtoSpan.setSpan(new AbsoluteSizeSpan(26, true), 0, length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		} else {
			if (position == 3 || position == 4 || position == 5
					|| position == 2) {
				WordtoSpan.setSpan(new AbsoluteSizeSpan(26, true), 0, sub1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(14, true), sub1,
						sub1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(26, true), sub1 + 2,
						fen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan(14, true), fen, length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				WordtoSpan.setSpan(new AbsoluteSizeSpan(26, true), 0, length,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		h.menuValue.setText(WordtoSpan);
		return convertView;
	}

	public void refreshData(List<GdModel> list) {
		// Replaces the list reference and redraws the grid.
		gridList = list;
		this.notifyDataSetChanged();
	}

	class Holder {
		TextView menuName;
		TextView menuValue;

	}
}
