/*
 * Shows subsidy account entries in a RecyclerView, one row per SubsidyModel, with its remark and
 * creation date. The amount is converted by AmountUtils.changeF2Y and shown with the yuan
 * character appended.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.SubsidyModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

/**
 * 补贴账户流水：说明、时间、金额
 */
public class QrcodeSubsidyAdapter extends BaseRecyclerViewListAdapter<SubsidyModel> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qrcode_subsidy_list_item, parent, false);
        // No view fields are kept; each bind looks up the three text views by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // getItem comes from the base list adapter and returns the entry at this position.
        SubsidyModel model = getItem(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.subsidy_remark)).setText(model.getRmk());
        ((TextView) v.findViewById(R.id.subsidy_time)).setText(model.getCreateDate());
        ((TextView) v.findViewById(R.id.subsidy_money)).setText(AmountUtils.changeF2Y(model.getAmt()) + "元");
    }
}
