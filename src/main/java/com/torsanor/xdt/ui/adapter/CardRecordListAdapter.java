/*
 * Binds card transaction records to RecyclerView rows, showing the date, a signed amount and a
 * type label chosen from the sign. The activity passed in serves both as the observer's context
 * and as the lifecycle that network calls are bound to. sendCardNo looks up a name for an entid
 * through the user API. Once a non-empty name arrives, it shows the name in the given TextView and
 * marks that view with a Boolean tag, so later calls send no further request.
 */
package com.torsanor.xdt.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.card.CardTransactionRecord;
import com.torsanor.xdt.model.card.RequestBeanCard;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.ApiFactory;
import com.torsanor.xdt.utils.GsonUitl;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import szt.uniriho.com.isztlibrary.net.BaseCallModel;
import szt.uniriho.com.isztlibrary.net.BaseObserver;
import szt.uniriho.com.isztlibrary.net.RxSchedulers;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 卡交易记录适配器
 */

public class CardRecordListAdapter extends BaseRecyclerViewListAdapter<CardTransactionRecord> {
    /**
     * Must be an RxAppCompatActivity so that bindToLifecycle can end the request along with the
     * activity's lifecycle.
     */
    private RxAppCompatActivity mContext;
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView transactionType;
        TextView transactionDate;
        TextView transactionMoney;
        TextView tradeTag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            transactionType = (TextView) itemView.findViewById(R.id.transaction_type);
            transactionDate = (TextView) itemView.findViewById(R.id.transaction_date);
            transactionMoney = (TextView) itemView.findViewById(R.id.transaction_money);
            tradeTag = (TextView) itemView.findViewById(R.id.trade_tag);
        }
    }

    public CardRecordListAdapter(RxAppCompatActivity mContext){
        this.mContext=mContext;
    }
    private void sendCardNo(String entid, final TextView view){
        // The tag becomes Boolean true only after a successful lookup. A null or false tag means
        // the name is still unknown, so a request is sent.
        if (view.getTag()==null||!((boolean)view.getTag())){
        RequestBeanCard reqBean = new RequestBeanCard();
        reqBean.setEntid(entid);
        // GsonUitl.getSignString turns the bean into JSON, which is then posted as a UTF-8 JSON
        // body.
        String json=GsonUitl.getSignString(reqBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Observable<BaseCallModel<String>> observable= ApiFactory.getUserApi().getPosEntNameByEntid(body);
        observable.compose(mContext.<BaseCallModel<String>>bindToLifecycle())
                .compose(RxSchedulers.<BaseCallModel<String>>compose())
                .subscribe(new BaseObserver<String>(mContext,false) {
                    @Override
                    public void onSucess(String data) {
                        // An empty reply leaves the view as it was, with no tag set, so the next
                        // call asks again.
                        if (StringUtil.isNotEmpty(data)){
                            view.setVisibility(View.VISIBLE);
                            view.setTag(true);
                            view.setText(data);
                        }

                    }

                    // Failures, errors and the auto-login callback do nothing. The view is left
                    // untouched and a later call can retry the lookup.
                    @Override
                    public void onFail(String message) {

                    }

                    @Override
                    public void onAutoLogin() {

                    }

                    @Override
                    public void onError() {

                    }
                });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_card_record, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        CardTransactionRecord cr=getItem(position);
        ItemViewHolder viewHolder =(ItemViewHolder) holder;
        viewHolder.transactionDate.setText(cr.getDate());
        // The amount text is the raw type string followed by the money and 元, so a type of " + "
        // with money 10 gives " + 10元".
        viewHolder.transactionMoney.setText(cr.getTpye() + cr.getMoney() + "元");

        // Only the exact string " + ", spaces included, counts as a recharge. Any other type value
        // gets the spending label.
        if (cr.getTpye().equals(" + ")){
            viewHolder.transactionType.setText("充值入账");
        }else {
            viewHolder.transactionType.setText("消费支出");
        }
    }
}
