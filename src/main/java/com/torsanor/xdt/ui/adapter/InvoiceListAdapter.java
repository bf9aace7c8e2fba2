/*
 * Lists invoices in a ListView, each row showing the title, creation time, card number and a money
 * column. The money column shows either a status text or the amount, depending on the invoice
 * status. getView reuses a convertView through a tag-stored holder. refreshData swaps the list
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
import com.torsanor.xdt.model.invoice.InvoiceModel;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 发票列表adapter
 */
public class InvoiceListAdapter extends BaseAdapter {


    /**
     * Held by reference, so clear() and addItem() change the caller's list.
     */
    private List<InvoiceModel> cmList;

    private Context mContext;

    public InvoiceListAdapter(Context context, List<InvoiceModel> data) {
        this.mContext = context;
        this.cmList = data;
    }

    public void refreshData(List<InvoiceModel> newData) {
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
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void addItem(InvoiceModel item) {
        this.cmList.add(item);
    }

    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view != null && view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_invocie, parent, false);
            viewHolder.head = (TextView) view.findViewById(R.id.head);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.cardNo = (TextView) view.findViewById(R.id.card_no);
            view.setTag(viewHolder);
        }

        InvoiceModel model = cmList.get(pos);

        // An empty title shows the fixed fallback text 获取失败 instead.
        if (StringUtil.isNotEmpty(model.getTitle())) {
            viewHolder.head.setText(model.getTitle());
        }else{
            viewHolder.head.setText("获取失败");
        }

        // Statuses -1, 0 and -2 show a status word; only status 1 shows the amount, passed through
        // changeF2Y with 元 appended. Any other status does not set this text.
        if(model.getStatus()==-1){
            viewHolder.money.setText("开票失败");
        }else if(model.getStatus()==0){
            viewHolder.money.setText("开票中");
        }else if(model.getStatus()==-2){
            viewHolder.money.setText("订单创建");
        }else if(model.getStatus()==1){
            viewHolder.money.setText(AmountUtils.changeF2Y(model.getHjbuhsje()) + "元");
        }
        viewHolder.time.setText(model.getCreateTime());
        viewHolder.cardNo.setText(model.getCardNo());

        return view;
    }


    private class ViewHolder {
        TextView head;
        TextView time;
        TextView money;
        TextView cardNo;
    }

}
