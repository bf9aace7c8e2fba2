/*
 * Lists the password-free payment methods offered when opening the ride QR code, one RecyclerView
 * row per PayWayModel. Binding picks the row's background, icon and label from the model's pay
 * type. A tap passes that model to the listener set through setmClickListener. ItemViewHolder
 * finds the three views once per created row, so each bind only sets them.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

/**
 * 开通乘车码时可选的免密支付方式，点一项即选它开通
 */
public class QrcodeOpenPayWayAdapter extends BaseRecyclerViewListAdapter<PayWayModel> {
    /**
     * Null until setmClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mClickListener;

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qrcode_open_pay_way_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        ItemViewHolder vh = (ItemViewHolder) holder;
        final PayWayModel model = getItem(position);
        // 1支付宝 2微信 其他为夏都通账户
        if ("1".equals(model.getPayType())) {
            vh.payway.setBackgroundResource(R.drawable.yellow_bg_selector);
            vh.payIcon.setBackgroundResource(R.mipmap.img_zfb);
            vh.payName.setText("支付宝免密支付");
        } else if ("2".equals(model.getPayType())) {
            vh.payway.setBackgroundResource(R.drawable.green_bg_selector);
            vh.payIcon.setBackgroundResource(R.mipmap.img_wx);
            vh.payName.setText("微信免密支付");
        } else {
            // Any other pay type, null included, lands in this branch and shows as the account
            // option.
            vh.payway.setBackgroundResource(R.drawable.darkblue_bg_selector);
            vh.payIcon.setBackgroundResource(R.mipmap.img_account);
            vh.payName.setText("夏都通账户免密支付");
        }
        // Replaced on each bind so a recycled row reports the model now shown in it.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(model);
                }
            }
        });
    }

    /**
     * Holds the background container, icon and name views found by id in the row layout.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View payway;
        ImageView payIcon;
        TextView payName;

        ItemViewHolder(View view) {
            super(view);
            payway = view.findViewById(R.id.payway_layout);
            payIcon = (ImageView) view.findViewById(R.id.pay_icon);
            payName = (TextView) view.findViewById(R.id.tv_pay_name);
        }
    }

    /**
     * Receives the payment method the user tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(PayWayModel payWay);
    }
}
