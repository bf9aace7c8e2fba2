/*
 * Lists transactions not yet invoiced, each with a checkbox, and reports every toggle through
 * UnInvoiceCallBackInterface. The selection lives on each InvoiceData through setSelect, and the
 * allSelect mode decides how rows are drawn: 1 forces every row on, 0 forces every row off, and -1
 * shows each item's own flag. refreshData sets the mode and, for 1 or 0, writes that state into
 * every item at once. A checkbox tap switches the mode to -1, flips that item, tells the callback
 * and redraws, so later draws follow each item's flag.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.invoice.InvoiceData;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class UnInvoiceListAdapter extends BaseAdapter {
	private Context mContext;
	private List<InvoiceData> mList;
	private LayoutInflater mInflater;
	/**
	 * Called on every checkbox tap without a null check, so it must be non-null.
	 */
	private UnInvoiceCallBackInterface mInterface;
	/**
	 * 全选 -1 按单项选择状态 0 全不选 1 全选
	 */
	private int allSelect;

	public UnInvoiceListAdapter(Context mContext, List<InvoiceData> list, UnInvoiceCallBackInterface mInterface) {
		this.mContext = mContext;
		this.mList = list;
		this.mInterface = mInterface;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list shows no rows, but getItem, clear and addItem would still throw on it.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return mList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so IDs cannot tell rows apart.
		return 0;
	}

	public void refreshData(List<InvoiceData> list,int flag) {
		this.mList = list;
		this.allSelect = flag;
		// Only flags 1 and 0 rewrite the items; -1 keeps whatever flags they already hold.
		if (list != null && (flag == 1 || flag == 0)) {
			for (InvoiceData item : list) {
				item.setSelect(flag == 1);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Empties the list the caller passed in, since mList holds that same reference.
	 */
	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int pos, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null || view.getTag() == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.uninvoice_list_item, viewGroup, false);
			viewHolder.type = (TextView) view.findViewById(R.id.type);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			viewHolder.money = (TextView) view.findViewById(R.id.money);
			viewHolder.checkBox = (ImageView) view.findViewById(R.id.check_box);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final InvoiceData model = (InvoiceData) getItem(pos);
		// An empty product name falls back to the fixed label "充值".
		if (StringUtil.isNotEmpty(model.getProductName())) {
			viewHolder.type.setText(model.getProductName());
		} else {
			viewHolder.type.setText("充值");
		}
		viewHolder.time.setText(model.getTxnTxntimes());
		// The amount goes through Long.valueOf and AmountUtils.changeF2Y, and is prefixed with the
		// yen sign.
		viewHolder.money.setText("￥" + AmountUtils.changeF2Y(Long.valueOf(model.getTxnAmt())));
		// In modes 1 and 0 refreshData has already written the state into every model; binding
		// writes it again for the row being drawn.
		if (allSelect == 1) {
			viewHolder.checkBox.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type_select);
			mList.get(pos).setSelect(true);
		} else if (allSelect == 0) {
			viewHolder.checkBox.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
			mList.get(pos).setSelect(false);
		} else if (allSelect == -1) {
			// In mode -1 the checkbox image follows the item's own flag.
			if (model.isSelect()) {
				viewHolder.checkBox.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type_select);
				mList.get(pos).setSelect(true);
			} else {
				viewHolder.checkBox.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
				mList.get(pos).setSelect(false);
			}

		}
		// A new listener is made on each bind, capturing this row's model and position. Example:
		// after select-all (mode 1), tapping row 2 sets mode -1 and clears row 2, while the other
		// rows stay selected from refreshData.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model.isSelect()) {
					allSelect = -1;
					mList.get(pos).setSelect(false);
					// The callback receives the item's new state, false here and true in the other
					// branch.
					mInterface.select(model, false);
				} else {
					allSelect = -1;
					mList.get(pos).setSelect(true);
					mInterface.select(model, true);
				}
				// Redraws every row so the checkbox images match the flags under mode -1.
				notifyDataSetChanged();
			}
		});

		return view;
	}

	private class ViewHolder {
		public TextView type;
		TextView time;
		TextView money;
		ImageView checkBox;
	}

	/**
	 * 提供对外添加item的方法
	 *
	 * @param model
	 */
	public void addItem(InvoiceData model) {
		// Does not notify, so the caller must call notifyDataSetChanged for the new row to appear.
		mList.add(model);
	}

	public interface UnInvoiceCallBackInterface {
		void select(InvoiceData model, boolean isSelect);
	}
}
