/*
 * RecyclerView adapter for invited friends, built on BaseRecyclerViewListAdapter, whose mDataList
 * and getItem supply the data. With an empty list it shows a single placeholder row: getItemCount
 * reports 1, getItemViewType returns VIEW_EMPTY, onCreateViewHolder inflates the empty layout, and
 * onBindViewHolder writes "暂无数据" into it. Otherwise each row shows the creation date, the nickname
 * and a round-corner avatar loaded through ImageLoadingUtils, with the default head image passed
 * for both fallback slots.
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
import com.torsanor.xdt.model.account.MyInviteFriendsInfo;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.ImageLoadingUtils;

public class MyShareAdapter extends BaseRecyclerViewListAdapter<MyInviteFriendsInfo> {
    private Context context;
    /**
     * Marks the placeholder row; onCreateViewHolder compares the view type against it to choose
     * the empty layout.
     */
    private static final int VIEW_EMPTY = -1;

    public MyShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown, e.g. 0 items gives
        // 1 while 3 items gives 3.
        return mDataList.size() > 0 ? mDataList.size() : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (VIEW_EMPTY == viewType) {
            // Inflating with the parent and attach false applies the parent's layout params while
            // leaving attachment to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_empty, parent, false);
            holder = new MyEmptyHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_invite_friends, parent,
                    false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, which matches the view type chosen in onCreateViewHolder.
        if (holder instanceof MyEmptyHolder) {
            MyEmptyHolder itemViewHolder = (MyEmptyHolder) holder;
            itemViewHolder.content_tv.setText("暂无数据");
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MyInviteFriendsInfo model = getItem(position);
            itemViewHolder.time.setText(model.getCreateDate());
            itemViewHolder.name.setText(model.getNickName());
            ImageLoadingUtils.loadRoundCornerImage(context, model.getHeadImgUrl(), R.mipmap.icon_head_default,
                    R.mipmap.icon_head_default, itemViewHolder.headIv);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This check must agree with getItemCount, so that the single extra row reported for an
        // empty list is the only row typed VIEW_EMPTY.
        return (mDataList.size() <= 0) ? VIEW_EMPTY : super.getItemViewType(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView money;
        TextView time;
        ImageView headIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            money = (TextView) itemView.findViewById(R.id.money);
            time = (TextView) itemView.findViewById(R.id.time);
            headIv = (ImageView) itemView.findViewById(R.id.headImg);
        }
    }

    public class MyEmptyHolder extends RecyclerView.ViewHolder {
        TextView content_tv;
        ImageView icon;

        public MyEmptyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.img_no_data);
            content_tv = (TextView) itemView.findViewById(R.id.no_content);
        }

    }
}
