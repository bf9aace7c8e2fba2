/*
 * Lists PayWayModel entries as single-choice rows. setData preselects the first entry flagged as
 * default. onBindViewHolder sets the icon, name and check state for entries with status 1. The
 * click handler moves mSelectedItem and passes the tapped model to the listener set through
 * setmClickListener. getSelectedItem returns the entry at that index.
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
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

import java.util.List;

public class QrPayWayEditAdapter extends BaseRecyclerViewListAdapter<PayWayModel> {


    /**
     * A position in mDataList, or -1 for none; setData and clicks both set it.
     */
    private int mSelectedItem = -1;
    private OnItemClickListener mClickListener;


    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qr_pay_way_edit_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Every entry in mDataList gets a row, whatever its status.
        return mDataList.size();
    }

    /**
     * If no item has isDefault 1, the selection index is cleared to -1. The index is
     * chosen before super.setData stores the list.
     */
    @Override
    public void setData(List<PayWayModel> data) {
        mSelectedItem = -1;
        // preselect the first default pay way
        for (int i = 0; i < data.size(); i++) {
            PayWayModel payWayModel = data.get(i);
            // Example: isDefault values 0, 1, 1 select index 1; the break stops the later default
            // from replacing it.
            if (payWayModel.getIsDefault() == 1) {
                mSelectedItem = i;
                break;
            }
        }
        super.setData(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PayWayModel model = getItem(position);
        String type = model.getPayType();
        // The pay type strings "1", "2" and "3" each set an icon and a name; the radio is checked
        // when this row is the selected index.
        if (model.getStatus() == 1) {
            if (type.equals("1")) {
                viewHolder.payIcon.setBackgroundResource(R.mipmap.img_zfg);
                viewHolder.payName.setText("支付宝");
            } else if (type.equals("2")) {
                viewHolder.payIcon.setBackgroundResource(R.mipmap.img_wx);
                viewHolder.payName.setText("微信");
            } else if (type.equals("3")) {
                viewHolder.payIcon.setBackgroundResource(R.mipmap.img_account);
                viewHolder.payName.setText("夏都通账户");
            }
            viewHolder.payRb.setChecked(position == mSelectedItem);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView payIcon;
        RadioButton payRb;
        TextView payName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            payIcon = (ImageView) itemView.findViewById(R.id.pay_icon);
            payName = (TextView) itemView.findViewById(R.id.pay_name);
            payRb = (RadioButton) itemView.findViewById(R.id.button_rb);
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    PayWayModel model = getItem(position);
                    // The index moves before the refresh, so the rebind checks only this row.
                    mSelectedItem = position;
                    notifyItemRangeChanged(0, mDataList.size());
                    // The listener gets the tapped model after the selection has moved, so
                    // getSelectedItem already returns it.
                    mClickListener.onItemClick(model);
                }
            };
            itemView.setOnClickListener(itemClickListener);
            payRb.setOnClickListener(itemClickListener);
        }

    }

    public PayWayModel getSelectedItem() {
        // Null until setData finds a default or a row is tapped.
        return mSelectedItem == -1 ? null : mDataList.get(mSelectedItem);
    }

    public interface OnItemClickListener {
        void onItemClick(PayWayModel model);
    }


}
