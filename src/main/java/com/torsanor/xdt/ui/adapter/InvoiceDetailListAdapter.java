/*
 * Feeds invoice detail rows to a ListView, each showing a fixed recharge label, the trade time,
 * the amount run through AmountUtils.changeF2Y with the 元 unit appended, and the card number.
 * getView reuses a convertView by keeping its holder in the tag. refreshData replaces the list
 * reference and notifies, clear empties the current list in place, and addItem appends without
 * notifying.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.invoice.InvoiceDetailModel;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

/**
 * 发票明细adapter
 */
public class InvoiceDetailListAdapter extends BaseAdapter {


    private List<InvoiceDetailModel> cmList;

    private Context mContext;

    public InvoiceDetailListAdapter(Context context, List<InvoiceDetailModel> data) {
        this.mContext = context;
        this.cmList = data;
    }

    public void refreshData(List<InvoiceDetailModel> newData) {
        this.cmList = newData;
        notifyDataSetChanged();
    }


    public void clear() {
        this.cmList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return cmList.size();
    }

    @Override
    public Object getItem(int pos) {
        return cmList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Does not notify; the caller must call notifyDataSetChanged for the row to appear.
     */
    public void addItem(InvoiceDetailModel item) {
        this.cmList.add(item);
    }

    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A view without a holder tag gets a new layout, which then stores its holder for later
        // reuse.
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_invocie_detail, parent, false);
            viewHolder.type = (TextView) view.findViewById(R.id.type);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.CardNo = (TextView) view.findViewById(R.id.card_no);
            view.setTag(viewHolder);
        }

        InvoiceDetailModel model = cmList.get(pos);

        // The label is the same fixed text for every row, whatever the model holds.
        viewHolder.type.setText("充值");
        viewHolder.time.setText(model.getTradeTime());
        // The amount comes from AmountUtils.changeF2Y, and 元 is appended after it.
        viewHolder.money.setText(AmountUtils.changeF2Y(model.getTjamt()) + "元");
        viewHolder.CardNo.setText(model.getTjcardno());

        return view;
    }


    private class ViewHolder {
        TextView type;
        TextView time;
        TextView money;
        TextView CardNo;
    }

}
