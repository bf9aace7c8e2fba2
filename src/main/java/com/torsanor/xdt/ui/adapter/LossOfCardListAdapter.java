/*
 * Shows one group of reported-lost cards as RecyclerView rows from the base adapter's mDataList,
 * plus an optional caller-supplied view after the last card. addFooterView stores that view and
 * the group's outcome flag, then forces a full rebind. getItemCount and getItemViewType reserve
 * the slot just past the data for the footer. Every card row gets the same status text and colour,
 * taken from the one flag rather than from each card.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.LossOfCardModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

/**
 * 挂失明细中一组卡（挂失成功或失败），列表末尾可加一个说明行
 */
public class LossOfCardListAdapter extends BaseRecyclerViewListAdapter<LossOfCardModel> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context mContext;
    private View footer;
    /**
     * Defaults to true, so until addFooterView is called every row shows the success text in the
     * blue colour.
     */
    private boolean succeed = true;

    public LossOfCardListAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置列表末尾的说明行；succeed表示这一组是挂失成功的卡，决定每行状态的文字和颜色
     */
    public void addFooterView(View footer, boolean succeed) {
        this.footer = footer;
        this.succeed = succeed;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer takes one extra slot: with 3 cards and a footer the count is 4, and without a
        // footer it is 3.
        return mDataList.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the data size are cards and any later position is the footer, so with 3
        // cards position 3 is the footer.
        return position < mDataList.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            view = footer;
            // The same footer View instance is handed to every footer holder. A View can have only
            // one parent, and adding one that still has a parent throws, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Swaps in RecyclerView layout params so the footer spans the full width and wraps its
            // height.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.loss_of_card_record_item, parent, false);
        }
        // An empty anonymous holder is enough because binding looks up the child views by id each
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's content is owned by the caller, so nothing is bound for it.
        if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        LossOfCardModel model = getItem(position);
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.loss_card_no)).setText(model.getCardNo());
        ((TextView) v.findViewById(R.id.loss_time)).setText(model.getCreateDate());
        TextView status = (TextView) v.findViewById(R.id.loss_status);
        status.setText(succeed ? "挂失成功" : "挂失失败");
        status.setTextColor(ContextCompat.getColor(mContext, succeed ? R.color.base_blue : R.color.text_fail));
    }
}
