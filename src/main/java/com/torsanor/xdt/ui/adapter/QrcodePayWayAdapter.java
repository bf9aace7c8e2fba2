/*
 * Shows payment-way records as RecyclerView rows. Each row gets a background, icon and label
 * picked by the record's pay type, and a status tag picked by its status code. onCreateViewHolder
 * inflates a row and onBindViewHolder fills it. A row click hands the bound record to the listener
 * set through setmClickListener. Binding also remembers the last bound record that is both opened
 * and default, and getDefaultModel reads that value.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.PayWayModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

public class QrcodePayWayAdapter extends BaseRecyclerViewListAdapter<PayWayModel> {
    /**
     * Set only while binding, when a record has status 1 and isDefault 1. It is never cleared, so
     * it stays null until such a row has been bound. After that it holds the most recent such row.
     */
    private PayWayModel defaultModel;
    /**
     * Must be set before any row is clicked, because the row click handler calls it directly.
     */
    private OnItemClickListener mClickListener;

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = mLayoutInflater.inflate(R.layout.qrcode_pay_way_list_item,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ItemViewHolder mHolder = (ItemViewHolder) holder;
        final PayWayModel model = getItem(position);
        String payType = model.getPayType();

        // Pay types "1", "2" and "3" each set a background selector, icon and label. Any other
        // value leaves those three views untouched, so a recycled holder keeps the previous row's
        // look.
        if(payType.equals("1")) {
            mHolder.paywayLayout.setBackgroundResource(R.drawable.yellow_bg_selector);
            mHolder.payIcon.setBackgroundResource(R.mipmap.img_zfb);
            mHolder.tvPayName.setText("支付宝免密支付");
        } else if(payType.equals("2")) {
            mHolder.paywayLayout.setBackgroundResource(R.drawable.green_bg_selector);
            mHolder.payIcon.setBackgroundResource(R.mipmap.img_wx_qr);
            mHolder.tvPayName.setText("微信免密支付");
        } else if(payType.equals("3")) {
            mHolder.paywayLayout.setBackgroundResource(R.drawable.darkblue_bg_selector);
            mHolder.payIcon.setBackgroundResource(R.mipmap.img_account_qr);
            mHolder.tvPayName.setText("夏都通账户免密支付");
        }

        // Status 1 shows the opened tag, and shows the default tag only when isDefault is 1.
        // Statuses 0, 2 and 3 show their own tag text with the default tag hidden. Any other
        // status hides both tags.
        if(model.getStatus() == 1){
            mHolder.tvPaySign.setVisibility(View.VISIBLE);
            mHolder.tvPaySign.setText("已开通");

            int isShow = model.getIsDefault()==1?View.VISIBLE:View.GONE;
            mHolder.tvPayDefault.setVisibility(isShow);
            if(model.getIsDefault() == 1){
                defaultModel = model;
            }

        }else{
            mHolder.tvPayDefault.setVisibility(View.GONE);
            if(model.getStatus() == 0){
                mHolder.tvPaySign.setVisibility(View.VISIBLE);
                mHolder.tvPaySign.setText("未开通");
            }else if(model.getStatus() == 2){
                mHolder.tvPaySign.setVisibility(View.VISIBLE);
                mHolder.tvPaySign.setText("开通中");
            }else if(model.getStatus() == 3){
                mHolder.tvPaySign.setVisibility(View.VISIBLE);
                mHolder.tvPaySign.setText("解约中");
            } else{
                mHolder.tvPaySign.setVisibility(View.GONE);
            }
        }

        // A fresh listener is attached on every bind and captures this position's record. A
        // recycled row therefore reports the record it currently shows.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onItemClick(model);
            }
        });
    }

    public PayWayModel getDefaultModel() {
        return defaultModel;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching _ViewBinding
     * class, so they can be used as soon as the holder exists.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_pay_name)
        TextView tvPayName;
        @BindView(R.id.pay_icon)
        ImageView payIcon;
        @BindView(R.id.tv_pay_default)
        TextView tvPayDefault;
        @BindView(R.id.tv_pay_sign)
        TextView tvPaySign;
        @BindView(R.id.right_arrow)
        ImageView rightArrow;
        @BindView(R.id.payway_layout)
        RelativeLayout paywayLayout;

        ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the record behind the clicked row.
     */
    public interface OnItemClickListener{
        void onItemClick(PayWayModel payWayModel);
    }
}
