/*
 * Shows invoice headers in swipeable rows, each with a name, a default tag, a selection checkbox
 * image, and pulled-out delete and edit actions. generateView inflates a row and fillValues binds
 * it; both actions close the swipe and then pass the header to the InvoiceCallbackInterface given
 * to the constructor. The list is held by reference: refreshData swaps it and notifies, clear
 * empties it in place, and addItem appends without notifying.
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
import com.torsanor.xdt.model.invoice.InvoiceHead;

import java.util.List;

/**
 * 发票抬头adapter
 */
public class InvoiceTitleListListAdapter extends BaseSwipeAdapter {


    private List<InvoiceHead> cmList;

    private Context mContext;

    private InvoiceCallbackInterface mInterface;

    public InvoiceTitleListListAdapter(Context context, List<InvoiceHead> data,InvoiceCallbackInterface callbackInterface) {
        this.mContext = context;
        this.cmList = data;
        this.mInterface = callbackInterface;
    }

    public void refreshData(List<InvoiceHead> newData) {
        this.cmList = newData;
        notifyDataSetChanged();
    }


    public void clear() {
        this.cmList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return cmList.size();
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
     * Does not notify; the caller must call notifyDataSetChanged.
     */
    public void addItem(InvoiceHead item) {
        this.cmList.add(item);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses this id, so the row layout must hold a SwipeLayout with it, since
        // fillValues casts the view found by this id.
        return R.id.swipe_invoice;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_invoice_title, null);
        return view;
    }

    @Override
    public void fillValues(int i, View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(i));
        // PullOut makes the back view holding the edit and delete actions slide in beside the
        // surface.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

        final ViewHolder viewHolder;
        // The first fill of a view finds its child views and keeps them in the tag; later fills of
        // the same view reuse them.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.img_select);
            viewHolder.del = (TextView) convertView.findViewById(R.id.remove);
            viewHolder.edit = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvDefault = (TextView) convertView.findViewById(R.id.tv_default);
            viewHolder.back = (LinearLayout) convertView.findViewById(R.id.back);
            convertView.setTag(viewHolder);
        }

        final InvoiceHead head = cmList.get(i);
        // A null entry is skipped, so nothing is bound for it.
        if (head != null) {
            viewHolder.tvName.setText(head.getName());

            // The default status only decides whether the default tag shows; the checkbox image
            // set here is replaced below.
            if(head.getStatus() == InvoiceHead.DEFAULT_STATUS){
                viewHolder.tvDefault.setVisibility(View.VISIBLE);
                viewHolder.selectImage.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type_select);
            }else{
                viewHolder.tvDefault.setVisibility(View.GONE);
                viewHolder.selectImage.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
            }

            //删除
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The swipe is closed before the callback so the row does not stay open while
                    // the list changes.
                    swipeLayout.close();
                    mInterface.delete(head);
                }
            });

            //编辑
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    swipeLayout.close();
                    mInterface.edit(head);
                }
            });

            // This runs last, so the checkbox image follows isSelect: a default header that is not
            // selected ends with the unselected image while still showing the default tag.
            if(head.isSelect()){
                viewHolder.selectImage.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type_select);
            }else{
                viewHolder.selectImage.setBackgroundResource(R.mipmap.checkbox_bg_recharge_type);
            }

        }
    }

    /**
     * Receives the header from the row whose pulled-out action was pressed.
     */
    public interface InvoiceCallbackInterface {
        void delete(InvoiceHead head);

        void edit(InvoiceHead head);
    }

    private class ViewHolder {
        ImageView selectImage;
        TextView tvName;
        TextView tvDefault;
        LinearLayout back;
        TextView del;
        TextView edit;
    }

}
