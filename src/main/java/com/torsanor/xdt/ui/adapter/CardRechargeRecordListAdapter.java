/*
 * Backs a ListView of card recharge records, each row showing the order time and amount. Like the
 * account record adapter, it keeps the caller's list by reference, reuses the row holder stored in
 * the view tag and rewrites both texts on every bind.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.card.CardRechargeRecord;
import com.torsanor.xdt.utils.DateTimeUtil;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

public class CardRechargeRecordListAdapter  extends BaseAdapter{
    private Context mContext;
    private List<CardRechargeRecord> cmList;

    public CardRechargeRecordListAdapter(Context mContext,List<CardRechargeRecord> cmList){
        this.mContext=mContext;
        this.cmList=cmList;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        CardRechargeRecordListAdapter.ViewHolder viewHolder=null;
        // A view without a holder tag is inflated fresh, because there is no holder to recover
        // from it.
        if (view ==null || view.getTag()==null){
            viewHolder=new CardRechargeRecordListAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_card_recharge_record, parent, false);


            viewHolder.transactionDate=(TextView)view.findViewById(R.id.transaction_date);
            viewHolder.transactionMoney=(TextView)view.findViewById(R.id.transaction_money);


            view.setTag(viewHolder);
        }else {
            viewHolder = (CardRechargeRecordListAdapter.ViewHolder) view.getTag();

        }
        CardRechargeRecord cr=cmList.get(pos);
        // The order time is formatted by DateTimeUtil.getShowFormat with the given pattern, and
        // the amount is converted by AmountUtils.changeF2Y with the 元 suffix. Neither value is
        // checked for empty first.
        viewHolder.transactionDate.setText(DateTimeUtil.getShowFormat(cr.getOrderTime(),"yyyy-MM-dd HH:mm:ss"));
        viewHolder.transactionMoney.setText(AmountUtils.changeF2Y(cr.getOrderMoney())+"元");
        return view;
    }

    public void refreshData(List<CardRechargeRecord> cmList){
        this.cmList=cmList;
        notifyDataSetChanged();
    }

    /**
     * Clears the caller's own list, since the adapter stores it without a copy.
     */
    public void clear(){
        cmList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return cmList.size();

    }
    @Override
    public Object getItem(int pos){
        return cmList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Adds the item without notifying, so it appears only after the next notifyDataSetChanged.
     */
    public void addItem(CardRechargeRecord cm){
        cmList.add(cm);
    }


    private class ViewHolder {

        TextView transactionDate;
        TextView transactionMoney;
    }
}
