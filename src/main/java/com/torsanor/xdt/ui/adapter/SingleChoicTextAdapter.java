/*
 * Adapts a list of strings into single-text rows for a choice popup, reusing rows through a holder
 * stored in the view tag. The list is kept by reference. refreshData swaps it and notifies, clear
 * empties it in place and notifies, and addItem appends without notifying.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;

import java.util.List;

public class SingleChoicTextAdapter extends BaseAdapter {

	private List<String> cmList;
	private Context mContext;

	/*
	 * 弹出选择文字框
	 */
	public SingleChoicTextAdapter(Context context, List<String> list) {
		mContext = context;
		cmList = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return cmList.size();
	}

	@Override
	public Object getItem(int pos) {
		return cmList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_text_list_item_layout, parent, false);
			vh.mTextView = (TextView) convertView
					.findViewById(R.id.textView);
			convertView.setTag(vh);
		}
		// Set on every call so a reused row shows the string at its new position.
		vh.mTextView.setText(cmList.get(pos));
		return convertView;
	}

	public void refreshData(List<String> cmList) {
		this.cmList = cmList;
		notifyDataSetChanged();
	}

	public void clear() {
		cmList.clear();
		notifyDataSetChanged();
	}

	public void addItem(String cm) {
		cmList.add(cm);
	}

	private class ViewHolder {
		TextView mTextView;
	}

}
