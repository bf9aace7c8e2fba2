/*
 * Shows payment methods in a RecyclerView, one radio-button row per OrderPayWayModel held in the
 * base adapter's mDataList. getItemCount shows at most three rows until setOpen(true) opens the
 * list. onBindViewHolder maps each model's type code to an icon, and its detail status to either a
 * visible radio button or a status text. One click handler in ItemViewHolder stores mSelectedItem,
 * redraws the rows so that only one radio stays checked, and tells the OnItemClickListener about
 * inactive methods. getSelectedItem reads the same index back.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.order.OrderPayWayModel;
import com.torsanor.xdt.model.order.TypeDetail;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.ListUtils;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class PayWayAdapter extends BaseRecyclerViewListAdapter<OrderPayWayModel> {


    /**
     * An index into the full mDataList, or -1 when nothing is chosen; setOpen does not reset it.
     */
    private int mSelectedItem = -1;
    /**
     * False means the list is collapsed; only setOpen changes it.
     */
    private boolean isOpen = false;
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_way_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // collapsed list shows at most three entries
        int size = mDataList.size();
        // Example: 5 methods give 3 rows while collapsed and 5 once opened; 2 methods give 2 rows
        // either way.
        if (size >= 3 && !isOpen)
            size = 3;
        // If ListUtils.isEmpty reports the list empty, the count is forced to 0.
        if (ListUtils.isEmpty(mDataList))
            size = 0;
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's bind runs first, then this row is filled in.
        super.onBindViewHolder(holder, position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        OrderPayWayModel model = getItem(position);
        TypeDetail typeDetail = model.getPayTypeDetail();
        viewHolder.payName.setText(model.getPayTypeName());

        // Both ad texts are shown or hidden on every bind, so a reused row does not keep an old
        // ad.
        if (StringUtil.isNotEmpty(model.getHorizontalAd())) {
            viewHolder.payInfoA.setVisibility(View.VISIBLE);
            viewHolder.payInfoA.setText(model.getHorizontalAd());
        } else {
            viewHolder.payInfoA.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(model.getVerticalAd())) {
            viewHolder.payInfoB.setVisibility(View.VISIBLE);
            viewHolder.payInfoB.setText(model.getVerticalAd());
        } else {
            viewHolder.payInfoB.setVisibility(View.GONE);
        }

        // The check is matched against the position, so after a click the full-range refresh
        // unchecks every other row.
        viewHolder.payRb.setChecked(position == mSelectedItem);
        // Codes 1, 2, 5, 7 and 8 each have their own icon; any other code uses the same icon as
        // code 1.
        switch (model.getPayTypeCode()) {
            case 1:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_zfb);
                break;
            case 2:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_wx);
                break;
            case 5:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_yzf);
                break;
            case 7:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_qq);
                break;
            case 8:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_bt);
                break;
            default:
                viewHolder.payIcon.setImageResource(R.mipmap.icon_zfb);
                break;
        }
        // The status decides whether a row can be chosen. Status 1, any value not listed, or a
        // missing detail shows the radio button. Statuses -1, 0, 2, 3 and 4 hide it and show a
        // status text instead.
        if (typeDetail != null) {
            switch (typeDetail.getStatus()) {
                case -1:
                    viewHolder.payState.setVisibility(View.VISIBLE);
                    viewHolder.payRb.setVisibility(View.GONE);
                    viewHolder.payState.setText("未激活");
                    break;
                case 0:
                    viewHolder.payState.setVisibility(View.VISIBLE);
                    viewHolder.payRb.setVisibility(View.GONE);
                    viewHolder.payState.setText("未激活");
                    break;
                case 1:
                    viewHolder.payState.setVisibility(View.GONE);
                    viewHolder.payRb.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.payState.setVisibility(View.VISIBLE);
                    viewHolder.payRb.setVisibility(View.GONE);
                    // Shows the number of days until reactivation when getActiveIntervalDays is
                    // not empty, and a failure text otherwise.
                    if (StringUtil.isNotEmpty(typeDetail.getActiveIntervalDays()))
                        viewHolder.payState.setText(typeDetail.getActiveIntervalDays() + "天后重新激活");
                    else
                        viewHolder.payState.setText("激活失败");
                    break;
                case 3:
                    viewHolder.payState.setVisibility(View.VISIBLE);
                    viewHolder.payRb.setVisibility(View.GONE);
                    viewHolder.payState.setText("已注销");
                    break;
                case 4:
                    viewHolder.payState.setVisibility(View.VISIBLE);
                    viewHolder.payRb.setVisibility(View.GONE);
                    viewHolder.payState.setText("已禁用");
                    break;
                default:
                    viewHolder.payState.setVisibility(View.GONE);
                    viewHolder.payRb.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            viewHolder.payState.setVisibility(View.GONE);
            viewHolder.payRb.setVisibility(View.VISIBLE);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView payIcon;
        RadioButton payRb;
        TextView payState;
        TextView payName;
        TextView payInfoA;
        TextView payInfoB;

        public ItemViewHolder(View itemView) {
            super(itemView);
            payIcon = (ImageView) itemView.findViewById(R.id.pay_icon);
            payName = (TextView) itemView.findViewById(R.id.pay_name);
            payState = (TextView) itemView.findViewById(R.id.pay_state);
            payRb = (RadioButton) itemView.findViewById(R.id.button_rb);
            payInfoA = (TextView) itemView.findViewById(R.id.pay_info_a);
            payInfoB = (TextView) itemView.findViewById(R.id.pay_info_b);
            // One listener serves both the row and its radio button, so tapping either one does
            // the same thing.
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current adapter position, so the tap is
                    // ignored.
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    OrderPayWayModel model = getItem(position);
                    // Only a method with no detail or with status 1 can become the selection;
                    // tapping any other keeps the current choice.
                    if (model.getPayTypeDetail() == null || model.getPayTypeDetail().getStatus() == 1) {
                        mSelectedItem = position;
                        // Every row is redrawn so that the radio checked before is cleared.
                        notifyItemRangeChanged(0, mDataList.size());
                    }
                    if (onItemClickListener != null) {
                        if (model.getPayTypeDetail() != null) {
                            // Only statuses -1 and 0 call onItemOpen, and only when a listener is
                            // set; other taps change only the selection.
                            switch (model.getPayTypeDetail().getStatus()) {
                                // not yet activated
                                case -1:
                                case 0:
                                    onItemClickListener.onItemOpen();
                                    break;
                            }
                        }
                    }

                }
            };
            itemView.setOnClickListener(itemClickListener);
            payRb.setOnClickListener(itemClickListener);
        }

    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
        // A full refresh is needed because getItemCount switches between three rows and the full
        // size.
        notifyDataSetChanged();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public OrderPayWayModel getSelectedItem() {
        // Returns the model at the stored index in the full list, or null before any valid pick.
        return mSelectedItem == -1 ? null : mDataList.get(mSelectedItem);
    }

    /**
     * Set by the host screen to react when an inactive method is tapped.
     */
    public interface OnItemClickListener {
        void onItemOpen();
    }


}
