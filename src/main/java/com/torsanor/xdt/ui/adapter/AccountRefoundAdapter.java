/*
 * Shows the refundable top-up orders in a RecyclerView. Each row is inflated from
 * account_refound_list_item and filled on bind with the order number, payment time, refundable
 * amount and refund type of the item at that position.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.AllowRefundPayOrderInfo;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

/**
 * 账户可退款的充值订单：订单号、充值时间、可退金额、是否部分退款
 */
public class AccountRefoundAdapter extends BaseRecyclerViewListAdapter<AllowRefundPayOrderInfo> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_refound_list_item, parent, false);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract. It
        // caches no child views, so every bind looks them up again by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getItem comes from BaseRecyclerViewListAdapter, and position indexes its list.
        AllowRefundPayOrderInfo info = getItem(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.refund_order_no)).setText(info.getPayOrderNo());
        ((TextView) v.findViewById(R.id.refund_time)).setText(info.getPayTime());
        ((TextView) v.findViewById(R.id.refund_money)).setText(AmountUtils.changeF2Y(info.getRefundMoney()) + "元");
        ((TextView) v.findViewById(R.id.refund_part)).setText("Y".equals(info.getIsPartRefund()) ? "部分退款" : "全额退款");
    }
}
