/*
 * Shows QrcodeEmoji thumbnails and marks the one whose code equals myEmojiCode with the img_edit
 * overlay. Each bind loads the image through ImageLoadingUtils and attaches a click listener that
 * passes that row's emoji to the listener set by setmClickListener. setMyEmojiCode only stores the
 * code, while setMyEmojiCodeNotify also redraws. Only the second moves the mark on screen at once.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.qrcode.QrcodeEmoji;
import com.torsanor.xdt.ui.view.recyclerview.BaseRecyclerViewListAdapter;
import com.torsanor.xdt.utils.ImageLoadingUtils;

public class QrcodeEmojiAdapter extends BaseRecyclerViewListAdapter<QrcodeEmoji> {

    private OnItemClickListener mClickListener;
    /**
     * Starts at 0, so an emoji whose code is 0 shows the mark until another code is set.
     */
    private int myEmojiCode = 0;
    private Context mContext;
    public QrcodeEmojiAdapter(Context context){
        mContext = context;
    }

    public int getMyEmojiCode() {
        return myEmojiCode;
    }

    public void setMyEmojiCode(int myEmojiCode) {
        this.myEmojiCode = myEmojiCode;
    }
    /**
     * Stores the code and redraws every row so the overlay moves to the matching emoji.
     */
    public void setMyEmojiCodeNotify(int myEmojiCode) {
        this.myEmojiCode = myEmojiCode;
        notifyDataSetChanged();
    }

    public void setmClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qr_emoji_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final QrcodeEmoji emoji = getItem(position);
        // thumbnail size suffix appended to the image url
        String img = "?imageView2/0/w/144/h/144";

        // The same default head icon is passed for both fallback drawable arguments.
        ImageLoadingUtils.loadImage(mContext, emoji.getEmojiImgUrl()+img, R.mipmap.icon_head_default, R.mipmap.icon_head_default, viewHolder.item_img);
        // The overlay is set both ways so a reused row drops an old mark.
        if(emoji.getEmojiCode() == myEmojiCode){
            viewHolder.img_edit.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_edit.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and holds this position's emoji, so a reused view
        // reports the current item, not the one shown before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(emoji);
            }
        });

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView item_img;
        ImageView img_edit;
        public ItemViewHolder(View itemView) {
            super(itemView);
            item_img = (ImageView) itemView.findViewById(R.id.item_img);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
        }

    }


    /**
     * Set by the host through setmClickListener; it receives the emoji of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(QrcodeEmoji qrcodeemoji);
    }


}
