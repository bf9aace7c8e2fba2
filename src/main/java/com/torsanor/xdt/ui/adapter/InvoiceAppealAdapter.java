/*
 * Shows invoice appeal records with their type, creation time, card number and audit status, and
 * offers an appeal button only on rows whose audit status is 2. Rows come from the base adapter
 * through getItem. onCreateViewHolder inflates the same layout for every view type, so each holder
 * is an ItemViewHolder and the cast in onBindViewHolder holds. A press on the button passes that
 * row's model to the listener set through setOnItemClickListener.
 */
package com.torsanor.xdt.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.invoice.InvoiceAppeal;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

public class InvoiceAppealAdapter extends BaseRecyclerViewListAdapter<InvoiceAppeal> {

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appeal_list_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        final InvoiceAppeal model = getItem(position);

        // Stays null for audit status values other than 0, 1 and 2, and setText(null) then shows
        // empty text.
        String status = null;
        // Statuses 0 and 1 use the blue #0090FF and hide the button; status 2 uses the red #DD1812
        // and shows it.
        if (model.getAuditStatus() == 0) {
            status = "待审核";
            itemViewHolder.status.setTextColor(Color.parseColor("#0090FF"));
            itemViewHolder.appeal.setVisibility(View.GONE);
        } else if (model.getAuditStatus() == 1) {
            status = "审核通过";
            itemViewHolder.status.setTextColor(Color.parseColor("#0090FF"));
            itemViewHolder.appeal.setVisibility(View.GONE);
        } else if (model.getAuditStatus() == 2) {
            status = "审核未通过";
            itemViewHolder.status.setTextColor(Color.parseColor("#DD1812"));
            itemViewHolder.appeal.setVisibility(View.VISIBLE);
        }

        String type = null;
        // Only audit types 1 and 2 get a label; any other value leaves type null and the field
        // empty.
        if (model.getAuditType() == 1) {
            type = "忘记日期";
        } else if (model.getAuditType() == 2) {
            type = "申诉";
        }

        itemViewHolder.type.setText(type);
        itemViewHolder.time.setText(model.getCreateTime());
        itemViewHolder.cardNo.setText(model.getSztcardNo());
        itemViewHolder.status.setText(status);
        // Sets visibility again from the status alone, so status values outside 0–2 also hide the
        // button.
        itemViewHolder.appeal.setVisibility(model.getAuditStatus() == 2 ? View.VISIBLE : View.GONE);
        // Set on every bind so a recycled row's button reports the model it currently shows.
        itemViewHolder.appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(model);
            }
        });
    }

    /**
     * Caches the row's views, found once when the row layout is inflated.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView type;
        TextView time;
        TextView cardNo;
        TextView status;
        Button appeal;

        public ItemViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.tv_type);
            cardNo = (TextView) itemView.findViewById(R.id.tv_card);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            appeal = (Button) itemView.findViewById(R.id.appeal_btn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(InvoiceAppeal item);
    }
}
