/*
 * Lists card sale locations from a Vector that the adapter creates and owns. addItem and removeAll
 * change the Vector and notify at once. getView inflates a row on first use, keeps its holder in
 * the tag, and binds the name, address and business time. It shows the remarks line only when the
 * remarks are non-empty.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.LocInfo;

import java.util.Vector;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 售卡点列表contentAdapter
 */
public class LocationOverlayListAdapter extends BaseAdapter {
    /**
     * Created empty in the constructor, so it is never null and getCount works before any add.
     */
    private Vector<LocInfo> items;
    private LayoutInflater inflater;
    private Context context;

    public LocationOverlayListAdapter(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = new Vector<LocInfo>();
    }

    public void addItem(LocInfo item) {
        this.items.add(item);
        // Every single add notifies, so adding n items refreshes the list n times.
        notifyDataSetChanged();
    }


    public void removeAll() {
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A reused convertView is expected to carry a ViewHolder tag, and only this branch sets
        // that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.location_overlay_list_items, null);
            viewHolder = new ViewHolder();
            viewHolder.remarks = (TextView) convertView.findViewById(R.id.class_item_remarks);
            viewHolder.className = (TextView) convertView.findViewById(R.id.class_item_name);
            viewHolder.address = (TextView) convertView.findViewById(R.id.class_item_address);
            viewHolder.time = (TextView) convertView.findViewById(R.id.class_item_time);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LocInfo item = items.get(position);

        // A null entry is skipped, so nothing is bound for it.
        if (item != null) {
            viewHolder.className.setText(item.getName());
            viewHolder.address.setText(item.getAddress());
            // Visibility is set in both branches because a recycled row may hold the state of an
            // earlier item; empty remarks are hidden so the row takes no space for them.
            if(StringUtil.isNotEmpty(item.getRemarks())){
                viewHolder.remarks.setVisibility(View.VISIBLE);
                viewHolder.remarks.setText(item.getRemarks());
            }else{
                viewHolder.remarks.setVisibility(View.GONE);
            }
            viewHolder.time.setText(item.getBusinessTimeInfo());
        }
        return convertView;
    }

    private class ViewHolder{
        TextView remarks;
        TextView className;
        TextView address;
        TextView time;
    }
}
