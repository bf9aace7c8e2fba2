/*
 * Binds news items from the base list adapter's mDataList into a RecyclerView, and can add one
 * footer row after them when hasMore is set. getItemCount reserves the extra slot, getItemViewType
 * marks the last slot as the footer, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills only item rows and sends clicks to the listener given to
 * setmClickListener. hasMore is read on every count and type query, so after setHasMore the
 * RecyclerView only sees the new count once the adapter is notified.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.HomeNewsModel;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.ImageLoadingUtils;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class HomeNewsAdapter extends BaseRecyclerViewListAdapter<HomeNewsModel> {

    private Context mContext;

    private static final int TYPE_ITEM = 0;  //普通实体布局item
    private static final int TYPE_FOOTER = 1;  // 底布局 footerItem

    /**
     * Starts false, so no footer row exists until setHasMore(true) is called.
     */
    private boolean hasMore = false;  //变量，是否有更多数据

    public HomeNewsAdapter(Context context) {
        this.mContext = context;
    }

    private OnItemClickListener mClickListener;  //item点击事件

    public interface OnItemClickListener {
        void onItemClick(HomeNewsModel item);
    }

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public int getItemCount() {
        // With hasMore and 10 items this returns 11, and position 10 becomes the footer; with an
        // empty list it returns 0, so a footer never appears on its own.
        if (hasMore) {
            return this.mDataList.size() == 0 ? 0 : this.mDataList.size() + 1;
        } else {
            return this.mDataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the last counted position: with 10 items and hasMore, 10 + 1 == 11 picks
        // TYPE_FOOTER, and positions 0–9 are items.
        if (hasMore && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the two constants, so one of the branches below sets the
        // holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_news_list_item, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_list_footer, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // Footer holders pass this check and get nothing bound, because their content comes
        // entirely from the footer layout.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final HomeNewsModel trade = getItem(position);

            itemViewHolder.newsTitle.setText(trade.getTitle());
            // Both cases write the same text view: the source when it is non-empty, otherwise the
            // published time.
            if(StringUtil.isNotEmpty(trade.getSource())){
                itemViewHolder.newsFrom.setText(trade.getSource());
            }else{
                itemViewHolder.newsFrom.setText(trade.getPublishedtime());
            }
            // Visibility is set in both branches so a recycled row matches the current item; the
            // default head icon serves as both placeholder and error image.
            if(StringUtil.isNotEmpty(trade.getImgurl())){
                itemViewHolder.newsImg.setVisibility(View.VISIBLE);
                ImageLoadingUtils.loadImage(mContext, trade.getImgurl(), R.mipmap.icon_head_default, R.mipmap.icon_head_default, itemViewHolder.newsImg);
            }else{
                itemViewHolder.newsImg.setVisibility(View.GONE);
            }


            // The listener is attached again on every bind so a recycled row reports the item it
            // currently shows.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onItemClick(trade);
                }
            });
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Looks up the three row views once per inflated row so binds can reuse them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView newsTitle;
        TextView newsFrom;
        ImageView newsImg;
        public ItemViewHolder(View itemView) {
            super(itemView);
            newsTitle = (TextView) itemView.findViewById(R.id.news_title);
            newsFrom = (TextView) itemView.findViewById(R.id.news_from);
            newsImg = (ImageView) itemView.findViewById(R.id.news_img);

        }
    }

    /**
     * Holds no view references, since nothing in the footer is bound.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

}
