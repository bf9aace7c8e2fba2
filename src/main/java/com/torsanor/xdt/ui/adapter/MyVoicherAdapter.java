/*
 * Feeds a list view with coupon rows. getView inflates list_item_my_vouchers only when there is no
 * row to reuse, keeps its child views in a ViewHolder stored as the row's tag, and fills in name,
 * end date, amount, description and styling from the MyVoichersInfo at that position. getCount,
 * getItem and getView all read the shared list reference. That reference comes from the
 * two-argument constructor or from refreshData, so it must be set before the view asks for rows
 * when the one-argument constructor is used. refreshData and clear both call notifyDataSetChanged,
 * so the view asks for its rows again.
 */
package com.torsanor.xdt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.order.MyVoichersInfo;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MyVoicherAdapter extends BaseAdapter {


    private LayoutInflater mInflater;
    /**
     * Stored by reference, not copied, so clear() empties the same list object the caller passed
     * in.
     */
    private List<MyVoichersInfo> voichersList;
    private Context context;

    public MyVoicherAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public MyVoicherAdapter(Context context, List<MyVoichersInfo> CardMessage) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        voichersList = CardMessage;
    }

    @Override
    public int getCount() {
        return voichersList.size();
    }

    @Override
    public Object getItem(int position) {

        return voichersList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position, so ids do not follow an item across refreshData.
        return position;
    }

    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the view lookups run once here and
        // later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_my_vouchers, null);
            holder.vouchers_name = (TextView) convertView.findViewById(R.id.vouchers_name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.surplus_data = (TextView) convertView.findViewById(R.id.surplus_data);
            holder.base_line = (LinearLayout) convertView.findViewById(R.id.base_line);
            holder.vouchers_overdue_label = (LinearLayout) convertView.findViewById(R.id.vouchers_overdue_label);
            holder.vouchers_desc = (TextView) convertView.findViewById(R.id.vouchers_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyVoichersInfo info = voichersList.get(position);
        holder.vouchers_name.setText(info.getCouponName());
        // The coupon end date is passed as the format argument of the text_vouchers_data string
        // resource.
        holder.surplus_data.setText(context.getString(R.string.text_vouchers_data, info.getCouponEndDate()));
        // The issue amount goes through AmountUtils.changeF2Y, then StringUtil.addFontSpan writes
        // it into money after the ¥ sign; the 16 and 40 arguments are passed as they are.
        StringUtil.addFontSpan("¥", AmountUtils.changeF2Y(info.getCouponIssueAmt()), holder.money, 16, 40);
        // Visibility is set in both branches because a reused row may still be hidden or still
        // show an older description.
        if (StringUtil.isNotEmpty(info.getCouponDesc())) {
            holder.vouchers_desc.setVisibility(View.VISIBLE);
            holder.vouchers_desc.setText(info.getCouponDesc());
        } else {
            holder.vouchers_desc.setVisibility(View.GONE);
        }
        // Three looks. Expire flag 1 shows the overdue label with the gray background and overdue
        // color. Otherwise coupon state 1 gets the same gray look without the label. Anything else
        // gets the normal background and colors. Each branch sets the label, the background and
        // all four text colors, so a gray row reused for an active coupon does not keep the gray.
        if (info.getExpireFlag() == 1) {
            holder.vouchers_overdue_label.setVisibility(View.VISIBLE);
            holder.base_line.setBackground(context.getResources().getDrawable(R.mipmap.vouchers_money_bg_gray));
            holder.money.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
            holder.vouchers_name.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
            holder.surplus_data.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
            holder.vouchers_desc.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
        } else {
            if (info.getCouponState() == 1) {
                holder.vouchers_overdue_label.setVisibility(View.GONE);
                holder.base_line.setBackground(context.getResources().getDrawable(R.mipmap.vouchers_money_bg_gray));
                holder.money.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
                holder.vouchers_name.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
                holder.surplus_data.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
                holder.vouchers_desc.setTextColor(context.getResources().getColor(R.color.color_text_voucher_overdue));
            } else {
                holder.vouchers_overdue_label.setVisibility(View.GONE);
                holder.base_line.setBackground(context.getResources().getDrawable(R.mipmap.vouchers_item_bg));
                holder.money.setTextColor(context.getResources().getColor(R.color.color_text_voucher_blu));
                holder.vouchers_name.setTextColor(context.getResources().getColor(R.color.color_text_voucher_blu));
                holder.surplus_data.setTextColor(context.getResources().getColor(R.color.card_title_text_color));
                holder.vouchers_desc.setTextColor(context.getResources().getColor(R.color.card_title_text_color));
            }
        }

        return convertView;
    }

    /**
     * Holds one row's child views; getView stores it as the row view's tag and reads it back when
     * the row is reused.
     */
    private class ViewHolder {
        public TextView vouchers_name, money, surplus_data;
        public LinearLayout base_line;
        public LinearLayout vouchers_overdue_label;
        public TextView vouchers_desc;
    }

    /**
     * Swaps in a new list reference and asks the view to redraw every row.
     */
    public void refreshData(List<MyVoichersInfo> cmList) {
        this.voichersList = cmList;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, which also empties whatever list object the caller handed
     * in.
     */
    public void clear() {
        this.voichersList.clear();
        this.notifyDataSetChanged();
    }
}
