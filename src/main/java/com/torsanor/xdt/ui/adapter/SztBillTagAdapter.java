/*
 * Renders recharge-option tags. Each tag shows a face value and, depending on the recharge type
 * given at construction and the enabled flag, a price and a gift amount. The face value is divided
 * by 100 for display. Price and gift go through AmountUtils.changeF2Y. When the adapter is
 * disabled, each tag gets a gray background and only the face value. When enabled, the price
 * follows per-type rules and the gift shows whenever it is nonzero. setEnabled does not notify, so
 * a refresh is needed to show the change.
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
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class SztBillTagAdapter extends BaseAdapter{
	private Context context;
	private boolean Enabled = true;
	/**
	 * Pattern "#" keeps no fraction digits and rounds half-even: 5.00 prints as 5 and 2.5 as 2.
	 */
	private NumberFormat nf = new DecimalFormat("#");
	LayoutInflater inflater;
	public List<RechargeBillTagModel> FiltArray;
	private int RechargeType;
	/**
	 * Recharge type codes. getView compares RechargeType with SZT, and with the literal 3 for the
	 * flow face-value text.
	 */
	public final static int SZT = 1;
	public final static int PHONE_CALL = 2;
	public final static int PHONE_FLOW = 3;


	public SztBillTagAdapter(Context context, List<RechargeBillTagModel> tagList,int RechargeType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.FiltArray = tagList;
		this.RechargeType = RechargeType;
	}

	/**
	 * The tag list must not be null, since its size is read directly.
	 */
	public int getCount() {
		return this.FiltArray.size();
	}

	public Object getItem(int position) {
		return this.FiltArray.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_szt_bill_tag_item, parent, false);
            vh.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            vh.face_value = (TextView) convertView.findViewById(R.id.face_value);
            vh.price = (TextView) convertView.findViewById(R.id.price);
            vh.event = (TextView) convertView.findViewById(R.id.event);
            convertView.setTag(vh);
        }
        RechargeBillTagModel peo = (RechargeBillTagModel) this.FiltArray.get(position);
		long faceValue = peo.getRechargeMoney();
		long price = peo.getPayMoney();
		long event = peo.getGiftAmount();
		String isUseCoupon = peo.getIsUseCoupon();

		// A zero face value leaves the text untouched, so a recycled view keeps the previous tag's
		// text. Type 3 uses the flow string and any other type uses the phone string. Integer
		// division drops the remainder; for example, 5050 shows as 50.
		if(faceValue != 0){
			if(RechargeType == 3){
				vh.face_value.setText(context.getString(R.string.hint_text_recharge_flow_face_value,faceValue / 100));
			}else{
				vh.face_value.setText(context.getString(R.string.hint_text_recharge_phone_face_value,faceValue / 100));
			}

		}

		// The disabled state hides price and gift on every tag regardless of type.
		if (!this.Enabled){
            vh.root_layout.setBackgroundResource(R.drawable.flow_layout_gray_bg);
            vh.face_value.setTextColor(context.getResources().getColor(R.color.gainsboro));
            vh.price.setVisibility(View.GONE);
            vh.event.setVisibility(View.GONE);
        } else {
            vh.root_layout.setBackgroundResource(R.drawable.flow_layout_tag_bg);
            vh.face_value.setTextColor(AppCompatResources.getColorStateList(context,R.color.flow_layout_text_select_color));
			if(RechargeType == SZT){//深圳通充值
				// For SZT the price appears only when isUseCoupon is "1"; any other value hides
				// it. The inner check parses that same "1", so it passes whenever this one does.
				if(StringUtil.isNotEmpty(isUseCoupon) && isUseCoupon.equals("1")){
					if(StringUtil.isNotEmpty(peo.getIsUseCoupon()) && (Integer.parseInt(peo.getIsUseCoupon()) != 0)){
						vh.price.setVisibility(View.VISIBLE);
						vh.price.setText(context.getString(R.string.hint_text_recharge_use_coupon_price, AmountUtils.changeF2Y( price)));
					}
				}else{
					vh.price.setVisibility(View.GONE);
				}
			}else{//手机充值
				// Any type other than SZT shows the price whenever it is nonzero.
				if(price != 0){
					vh.price.setVisibility(View.VISIBLE);
					vh.price.setText(context.getString(R.string.hint_text_recharge_phone_price, AmountUtils.changeF2Y( price)));
				}else {
					vh.price.setVisibility(View.GONE);
				}
			}
			if(event != 0){
				vh.event.setVisibility(View.VISIBLE);
				// The string from AmountUtils.changeF2Y is parsed back to a double and formatted
				// by nf with no fraction digits.
				vh.event.setText(context.getString(R.string.hint_text_recharge_phone_event, nf.format(Double.parseDouble(AmountUtils.changeF2Y(event)))));
			} else {
				vh.event.setVisibility(View.GONE);
			}
        }

		return convertView;
	}

	public void refreshData(List<RechargeBillTagModel> mList) {
		// Replaces the list reference and redraws all tags.
		this.FiltArray = mList;
		this.notifyDataSetChanged();
	}
	
	public boolean isEnabled() {
		return this.Enabled;
	}
	
	/**
	 * Takes effect only on the next getView calls, since no notify happens here.
	 */
	public void setEnabled(boolean enabled) {
	    this.Enabled = enabled;
	}
	
	private class ViewHolder{
		TextView price;//售价
		TextView face_value;//面值
		LinearLayout root_layout;
		TextView event;//赠送金额
	}
	
	
}
