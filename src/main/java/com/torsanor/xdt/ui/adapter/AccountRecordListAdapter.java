/*
 * Backs a ListView of account records, each row showing a description, date, amount and balance.
 * The adapter keeps the caller's list by reference, so refreshData swaps in a new list while clear
 * and addItem change the shared one. getView reuses the ViewHolder stored in a row's tag and
 * rewrites every text on each bind, so recycled rows never carry old values.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.account.AccountRecord;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class AccountRecordListAdapter extends BaseAdapter {
    private Context mContext;
    private List<AccountRecord> cmList;

    public AccountRecordListAdapter(Context mContext, List<AccountRecord> cmList) {
        this.mContext = mContext;
        this.cmList = cmList;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        AccountRecordListAdapter.ViewHolder viewHolder = null;
        // A recycled view that has no tag is inflated again, because there is no holder to recover
        // from getTag.
        if (view == null || view.getTag() == null) {
            viewHolder = new AccountRecordListAdapter.ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_card_record, parent, false);
            //消费类型
            viewHolder.transactionType = (TextView) view.findViewById(R.id.transaction_type);
            //时间
            viewHolder.transactionDate = (TextView) view.findViewById(R.id.transaction_date);
            //金额
            viewHolder.transactionMoney = (TextView) view.findViewById(R.id.transaction_money);
            //余额
            viewHolder.balanceMoney = (TextView) view.findViewById(R.id.balance_money);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AccountRecordListAdapter.ViewHolder) view.getTag();
        }
        // Reset to visible on every bind, whatever visibility the reused row's view held before.
        viewHolder.balanceMoney.setVisibility(View.VISIBLE);

        AccountRecord cr = cmList.get(pos);
        // Each value is set when non-empty and cleared to "" otherwise, so a recycled row keeps
        // no previous text.
        if (StringUtil.isNotEmpty(cr.getAccountDate())) {
            viewHolder.transactionDate.setText(cr.getAccountDate());
        } else {
            viewHolder.transactionDate.setText("");
        }
        if (StringUtil.isNotEmpty(cr.getAmt())) {
            // The amount is converted by AmountUtils.changeF2Y and given the 元 suffix.
            viewHolder.transactionMoney.setText(AmountUtils.changeF2Y(cr.getAmt()) + "元");
        }else {
            viewHolder.transactionMoney.setText("");
        }
        if (StringUtil.isNotEmpty(cr.getRmk())) {
            viewHolder.transactionType.setText(cr.getRmk());
        } else {
            viewHolder.transactionType.setText("");
        }
        if (StringUtil.isNotEmpty(cr.getBalance())) {
            // The balance is converted the same way and put into a string resource. The result
            // goes through Html.fromHtml, so any markup in that resource is rendered as styled
            // text.
            viewHolder.balanceMoney.setText(Html.fromHtml(mContext.getString(R.string.hint_text_balance_money_account_record, AmountUtils.changeF2Y(cr.getBalance()) + "元")));
        } else {
            viewHolder.balanceMoney.setText("");
        }

        return view;
    }

    /**
     * Stores the new list reference without copying it, so later changes the caller makes to that
     * list show up at the next notify.
     */
    public void refreshData(List<AccountRecord> cmList) {
        this.cmList = cmList;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place. Because it is the same object the caller passed, the
     * caller's list is emptied too.
     */
    public void clear() {
        cmList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cmList.size();
    }

    @Override
    public Object getItem(int pos) {
        return cmList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Adds the item without notifying. The ListView shows it only after the next
     * notifyDataSetChanged, for example through refreshData.
     */
    public void addItem(AccountRecord cm) {
        cmList.add(cm);
    }


    /**
     * Cached lookups for one row's four TextViews, stored as the row view's tag.
     */
    private class ViewHolder {
        TextView transactionType;
         TextView transactionDate;
         TextView transactionMoney;
         TextView balanceMoney;
    }
}
