/*
 * Feeds a ListView with unpaid QR-code trades. It reuses QrcodeTradeAdapter.TradeViewHolder to
 * fill each row's trade fields and adds a check box that is visible only when selection is
 * enabled. Checked trades are kept in mChecked, which refreshData does not clear. Each check
 * change goes to the callback's select, and a row tap goes to itemClick. The callback is invoked
 * without a null check, so the constructor must receive one.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.QrcodeTrade;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 欠费交易列表。canSelect为true时每行有勾选框，勾选变化通过select回调；点行进入详情
 */
public class QrOweTradeListAdapter extends BaseAdapter {

    public interface QrOweCallBackInterface {
        void select(QrcodeTrade data, boolean select);

        void itemClick(QrcodeTrade trade);
    }

    private final Context mContext;
    private List<QrcodeTrade> mList;
    private final QrOweCallBackInterface mCallBack;
    private boolean canSelect;
    /**
     * HashSet membership relies on QrcodeTrade's equals and hashCode, so whether a trade still
     * shows as checked after a refresh depends on how those are defined.
     */
    private final Set<QrcodeTrade> mChecked = new HashSet<QrcodeTrade>();

    public QrOweTradeListAdapter(Context context, List<QrcodeTrade> list, QrOweCallBackInterface callBack) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem never face null.
        mList = list == null ? new ArrayList<QrcodeTrade>() : list;
        mCallBack = callBack;
    }

    public void refreshData(List<QrcodeTrade> list, boolean canSelect) {
        mList = list == null ? new ArrayList<QrcodeTrade>() : list;
        // canSelect starts false and is changed only here, so the check boxes stay hidden until
        // refreshData passes true.
        this.canSelect = canSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public QrcodeTrade getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.qr_owe_trade_list_item, parent, false);
        }
        final QrcodeTrade trade = getItem(position);
        // A fresh holder is built on every call and looks up its text views again; it fills only
        // line, time, money and status.
        new QrcodeTradeAdapter.TradeViewHolder(convertView).bind(trade);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.trade_check);
        // The previous listener is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire the listener of the trade that row showed before, changing mChecked and
        // calling select for the wrong trade.
        check.setOnCheckedChangeListener(null);
        // The checked state comes from mChecked rather than from the recycled view, so scrolling
        // does not carry a check from one trade to another.
        check.setChecked(mChecked.contains(trade));
        check.setVisibility(canSelect ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mChecked.add(trade);
                } else {
                    mChecked.remove(trade);
                }
                // Called after mChecked is updated, so the callback sees the new selection.
                mCallBack.select(trade, isChecked);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.itemClick(trade);
            }
        });
        return convertView;
    }
}
