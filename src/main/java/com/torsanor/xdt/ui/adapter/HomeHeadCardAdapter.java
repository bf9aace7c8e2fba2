/*
 * Shows home header cards in a RecyclerView, each sized from the screen width and given a
 * background drawable from its item. When an item has a nonzero button resource, its card gets a
 * visible button. The button opens WebViewActivity on the shop's goods list page, with the user's
 * phone number, token, user id and the app version code in the query string.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.HomeHeadCard;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.AppSaveConfig;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.utils.AppConfig;

public class HomeHeadCardAdapter extends BaseRecyclerViewListAdapter<HomeHeadCard> {
    private Context mContext;

    public HomeHeadCardAdapter(Context mContext){
        this.mContext=mContext;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout card_layout;
        Button more_btn;

        public ItemViewHolder(View itemView) {
            super(itemView);
            card_layout = (LinearLayout) itemView.findViewById(R.id.card_layout);
            more_btn=(Button) itemView.findViewById(R.id.btn_more);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_card, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder itemViewHolder =(ItemViewHolder) holder;
        final HomeHeadCard trade=getItem(position);


        // The cast requires card_layout's parent in layout_home_card to be a RelativeLayout.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) itemViewHolder.card_layout.getLayoutParams();
        // The width is half of phoneWidth minus 40, and the height is 0.64 of that width, so a
        // phoneWidth of 1080 gives 500 by 320.
        params.width=AppConfig.phoneWidth/2-40;
        params.height=(int)(params.width*0.64);
        itemViewHolder.card_layout.setLayoutParams(params);
        // getUrl holds a drawable resource id rather than a web address, since it is passed to
        // setBackgroundResource.
        itemViewHolder.card_layout.setBackgroundResource(trade.getUrl());
        // 0 means no button. In that case the button is hidden and its listener is cleared.
        if (trade.getBtn_url()!=0){
            itemViewHolder.more_btn.setBackgroundResource(trade.getBtn_url());
            itemViewHolder.more_btn.setVisibility(View.VISIBLE);
            itemViewHolder.more_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The URL is built at click time, so it uses the phone number, token and user
                    // id that AppSaveConfig holds at that moment, not at bind time.
                    String webUrl = BaseURL.SHOP_DEFAULT_URL+"xdt-shopweb/html/goods_list.html?goodsCategory=1&categoryType=base&mobile="+ AppSaveConfig.phoneNum
                            +"&token="+AppSaveConfig.userToken+"&userId="+AppSaveConfig.userID+"&system=3&version="+ AppConfig.getVersionCode(mContext);
                    intent.putExtra("web_url", webUrl);
                    mContext.startActivity(intent);
                }
            });
        } else {
            itemViewHolder.more_btn.setVisibility(View.GONE);
            itemViewHolder.more_btn.setOnClickListener(null);
        }
    }
}
