/*
 * Lists card numbers for invoicing in swipeable rows built on the swipe library's
 * BaseSwipeAdapter. generateView inflates a row, and fillValues binds the card number and wires
 * the delete action in the pulled-out area. That action closes the swipe and hands the card to the
 * InvoiceCallbackInterface given to the constructor. The list is held by reference: refreshData
 * swaps it and notifies, clear empties the current list in place, and addItem appends without
 * notifying, so the caller must call notifyDataSetChanged itself.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torsanor.xdt.R;
import com.torsanor.xdt.model.invoice.CardBase;

import java.util.List;

/**
 * 开票卡号列表adapter
 */
public class InvoiceCardListListAdapter extends BaseSwipeAdapter {


    /**
     * Shared with whoever passed it in, so clear() and addItem() change the caller's list as well.
     */
    private List<CardBase> cmList;

    private Context mContext;

    private InvoiceCallbackInterface mInterface;

    public InvoiceCardListListAdapter(Context context, List<CardBase> data,InvoiceCallbackInterface callbackInterface) {
        this.mContext = context;
        this.cmList = data;
        this.mInterface = callbackInterface;
    }

    public void refreshData(List<CardBase> newData) {
        this.cmList = newData;
        notifyDataSetChanged();
    }


    public void clear() {
        this.cmList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as zero rows.
        return cmList == null ? 0 : cmList.size();
    }

    @Override
    public Object getItem(int pos) {
        return cmList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Does not notify; the change is not drawn until notifyDataSetChanged is called.
     */
    public void addItem(CardBase item) {
        this.cmList.add(item);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same id, so the row layout must hold a SwipeLayout with it, since
        // fillValues casts the view found by this id.
        return R.id.swipe_invoice;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_invoice_card, null);
        return view;
    }

    @Override
    public void fillValues(int i, View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(i));
        // PullOut makes the back view slide in beside the surface as the row is swiped.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        final ViewHolder viewHolder;
        // The first fill of a view finds its child views and stores them in the tag; later fills
        // of the same recycled view reuse them.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            viewHolder.del = (TextView) convertView.findViewById(R.id.remove);
            viewHolder.imgLeft = (ImageView) convertView.findViewById(R.id.img_left);
            viewHolder.tvCard = (TextView) convertView.findViewById(R.id.tv_card);
            viewHolder.back = (LinearLayout) convertView.findViewById(R.id.back);
            convertView.setTag(viewHolder);
        }

        final CardBase card = cmList.get(i);
        // A null entry is skipped, so nothing is bound for it.
        if (card != null) {
            viewHolder.tvCard.setText(card.getSztCardNo());

            //删除
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The swipe is closed before the callback so the row is not left open when the
                    // list changes after a delete.
                    swipeLayout.close();
                    mInterface.delete(card);
                }
            });
        }
    }

    public interface InvoiceCallbackInterface {
        void delete(CardBase card);
    }

    private class ViewHolder {
        ImageView imgLeft;
        TextView tvCard;
        LinearLayout back;
        TextView del;
    }

}
