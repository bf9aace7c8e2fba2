/*
 * Lists QR-code ride trades in a RecyclerView. TradeViewHolder finds the line, time, money and
 * status views once, and its bind fills them from a QrcodeTrade. QrOweTradeListAdapter uses the
 * same holder and bind, so a change to either affects both lists. Each bound row passes its trade
 * to the listener set through setOnItemClickListener when tapped.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.QrcodeTrade;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 乘车码交易记录：线路（无线路名时显示来源）、时间、实付金额、状态
 */
public class QrcodeTradeAdapter extends BaseRecyclerViewListAdapter<QrcodeTrade> {
    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qrcode_trade_list_item, parent, false);
        return new TradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder creates only TradeViewHolder instances.
        TradeViewHolder vh = (TradeViewHolder) holder;
        final QrcodeTrade trade = getItem(position);
        vh.bind(trade);
        // Replaced on every bind so a recycled row reports the trade now shown in it; with no
        // listener set, taps do nothing.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(trade);
                }
            }
        });
    }

    /** 一条交易的行，欠费列表共用 */
    static class TradeViewHolder extends RecyclerView.ViewHolder {
        TextView line;
        TextView time;
        TextView money;
        TextView status;

        TradeViewHolder(View view) {
            super(view);
            line = (TextView) view.findViewById(R.id.trade_line);
            time = (TextView) view.findViewById(R.id.trade_time);
            money = (TextView) view.findViewById(R.id.trade_money);
            status = (TextView) view.findViewById(R.id.trade_status);
        }

        void bind(QrcodeTrade trade) {
            // Shows the order source name whenever StringUtil.isNotEmpty rejects the line name, so
            // a trade without a line still gets a label.
            line.setText(StringUtil.isNotEmpty(trade.getLineName()) ? trade.getLineName() : trade.getOrderSourceName());
            time.setText(trade.getTransTime());
            // Pay money is converted by AmountUtils.changeF2Y and shown with the yuan character
            // appended.
            money.setText(AmountUtils.changeF2Y(trade.getPayMoney()) + "元");
            status.setText(trade.getOrderStatusName());
        }
    }

    /**
     * Receives the trade of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(QrcodeTrade trade);
    }
}
