/*
 * Feeds a ListView with CardBag entries, one row per entry showing the coupon type name and, when
 * present, the coupon count followed by "张". getView inflates the row layout only when no recycled
 * view is passed in and caches its two text views in a ViewHolder stored as the view's tag, so
 * later calls only rebind data. The adapter holds the caller's list reference rather than a copy.
 * refreshData swaps that reference and clear empties the list in place, and both call
 * notifyDataSetChanged so the list redraws.
 */
package com.torsanor.xdt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.account.CardBag;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MyCardBagAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Stays null after the single-argument constructor, so refreshData must supply a list before
     * the adapter is attached, because getCount dereferences it.
     */
    private List<CardBag> cardBagList;
    private Context context;

    public MyCardBagAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public MyCardBagAdapter(Context context, List<CardBag> cardBagList) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.cardBagList = cardBagList;
    }

    @Override
    public int getCount() {
        return cardBagList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardBagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when refreshData
        // supplies a reordered list.
        return position;
    }



    @SuppressLint({"ResourceAsColor", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the layout params declared on the row root are not
            // applied by the inflater.
            convertView = mInflater.inflate(R.layout.list_item_my_cad_bag, null);

            viewHolder.vouchers_type_name = (TextView) convertView.findViewById(R.id.voucher_type_name);
            viewHolder.vouchers_num = (TextView) convertView.findViewById(R.id.voucher_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CardBag info = cardBagList.get(position);
        viewHolder.vouchers_type_name.setText(info.getCouponTypeName());

        // The count view is hidden with GONE when the count is empty, and shown again otherwise,
        // because a recycled row would otherwise keep the visibility and text of the entry it last
        // displayed.
        if (StringUtil.isNotEmpty(info.getCouponNum())) {
            viewHolder.vouchers_num.setVisibility(View.VISIBLE);
            viewHolder.vouchers_num.setText(info.getCouponNum() + "张");
        } else {
            viewHolder.vouchers_num.setVisibility(View.GONE);
        }

        return convertView;
    }


    public void refreshData(List<CardBag> cmList) {
        this.cardBagList = cmList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Clears the caller's own list, since the field references the same list object that was
        // passed in.
        this.cardBagList.clear();
        notifyDataSetChanged();
    }

    private class ViewHolder {
        public TextView vouchers_type_name;
        public TextView vouchers_num;
    }
}
