/*
 * Shows recharge amount tags as list or grid rows, each with a face value and an optional gift
 * line. getView reuses a ViewHolder kept in the row tag, reads the item at the row's position from
 * FiltArray, and styles the row from the shared Enabled flag. Disabled rows get a gray background
 * and never show the gift line. Enabled rows use a selector text colour and show the gift line
 * only when the gift amount is non-zero. refreshData swaps the list and redraws, but setEnabled
 * does not notify, so visible rows keep their old style until something redraws them.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.support.v7.content.res.AppCompatResources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.order.RechargeBillTagModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

public class SztStuBillTagAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list is held as-is, not copied; getCount and getView dereference it, so it must
	 * be non-null.
	 */
	public List<RechargeBillTagModel>  FiltArray;

	public final static int SZT  		 = 1;
	public final static int  PHONE_CALL	 = 2;
	public final static int  PHONE_FLOW  = 3;
	private int  RechargeType;

	/**
	 * Starts true and is read again for every row in getView.
	 */
	private boolean Enabled = true;

	public boolean isEnabled() {
		return Enabled;
	}

	public void setEnabled(boolean enabled) {
		Enabled = enabled;
	}

	@Override
	public int getCount() {
		return FiltArray.size();
	}

	@Override
	public Object getItem(int position) {
		return FiltArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are just positions, so they change when the list is replaced.
		return position;
	}

	/**
	 * 刷新数据
	 * @param mList
	 */
	public void refreshData(List<RechargeBillTagModel> mList) {
		this.FiltArray = mList;
		notifyDataSetChanged();
	}

	/**
	 * Pattern "#" prints no fraction digits, so DecimalFormat rounds the value to a whole number.
	 */
	private NumberFormat nf=new DecimalFormat("#");
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view without a holder tag is treated like a missing view and inflated fresh.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_stu_szt_bill_tag_item, parent,false);
			viewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			viewHolder.face_value = (TextView) convertView.findViewById(R.id.face_value);
			viewHolder.event = (TextView) convertView.findViewById(R.id.event);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RechargeBillTagModel peo = FiltArray.get(position);
		long event = peo.getGiftAmount();
		// The recharge money is divided by 100 before it is placed into the face-value string
		// resource.
		viewHolder.face_value.setText(context.getString(R.string.hint_text_recharge_phone_face_value, peo.getRechargeMoney() / 100));

		// When disabled, the gift line is hidden whatever the gift amount is.
		if (!Enabled) {
			viewHolder.root_layout.setBackgroundResource(R.drawable.flow_layout_gray_bg);
			((TextView) convertView.findViewById(R.id.face_value)).setTextColor(context.getResources().getColor(R.color.gainsboro));
			((TextView) convertView.findViewById(R.id.event)).setVisibility(View.GONE);

		} else {
			viewHolder.root_layout.setBackgroundResource(R.drawable.flow_layout_tag_bg);
			((TextView) convertView.findViewById(R.id.face_value)).setTextColor
					(AppCompatResources.getColorStateList(context, R.color.flow_layout_text_select_color));

			// A gift of 0 hides the line. Otherwise the string from AmountUtils.changeF2Y is
			// parsed as a double and reformatted by nf, so a parsed 5.0 prints as "5".
			if (event != 0) {
				((TextView) convertView.findViewById(R.id.event)).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.event))
						.setText(context.getString(R.string.hint_text_recharge_phone_event,nf.format(Double.parseDouble(AmountUtils.changeF2Y(Long.valueOf(event))))));
			} else {
				((TextView) convertView.findViewById(R.id.event)).setVisibility(View.GONE);
			}

		}

		return convertView;
	}
	/**
	 * Caches the three views found at inflation so rebinding skips the lookups for them.
	 */
	private class ViewHolder {
		LinearLayout root_layout;
		TextView event;
		TextView face_value;
	}

	/**
	 * RechargeType is stored here, and the list reference is kept without copying.
	 */
	public SztStuBillTagAdapter(Context context, List<RechargeBillTagModel> tagList, int RechargeType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.FiltArray = tagList;
		this.RechargeType = RechargeType;
	}


}
