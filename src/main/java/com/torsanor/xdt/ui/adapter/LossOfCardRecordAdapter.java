/*
 * Lists loss-report records in a RecyclerView. Each row shows the card number, the creation date
 * and a status label that statusText maps from the record's status code. Row taps pass that row's
 * record to the listener registered through setmClickListener, and are ignored while none is set.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.LossOfCardModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

/**
 * 挂失记录列表：卡号、时间、状态，点一项看明细
 */
public class LossOfCardRecordAdapter extends BaseRecyclerViewListAdapter<LossOfCardModel> {

    public interface OnItemClickListener {
        void onItemClick(LossOfCardModel model);
    }

    private final Context mContext;
    private OnItemClickListener mClickListener;

    public LossOfCardRecordAdapter(Context context) {
        mContext = context;
    }

    public void setmClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /** 0-待确定 1-审核中 2-挂失成功 3-审核不通过 4-挂失失败，其他为未知状态 */
    static String statusText(String status) {
        // Uses string equality, so null or any code outside 0 to 4, such as "5", falls through to
        // the unknown-status label.
        if ("0".equals(status)) {
            return "待确定";
        } else if ("1".equals(status)) {
            return "审核中";
        } else if ("2".equals(status)) {
            return "挂失成功";
        } else if ("3".equals(status)) {
            return "审核不通过";
        } else if ("4".equals(status)) {
            return "挂失失败";
        }
        return "未知状态";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.loss_of_card_record_item, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Declared final so the click listener created below can capture this row's record.
        final LossOfCardModel model = getItem(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.loss_card_no)).setText(model.getCardNo());
        ((TextView) v.findViewById(R.id.loss_time)).setText(model.getCreateDate());
        ((TextView) v.findViewById(R.id.loss_status)).setText(statusText(model.getStatus()));
        // A new listener is attached on every bind, replacing the one left by whatever record this
        // recycled row showed before, so a tap always reports the record now shown.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after the rows were bound still
                // receives taps.
                if (mClickListener != null) {
                    mClickListener.onItemClick(model);
                }
            }
        });
    }
}
