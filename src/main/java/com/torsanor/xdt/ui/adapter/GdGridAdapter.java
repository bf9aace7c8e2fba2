/*
 * Fills a GridView of band figures, each cell holding a name and a value. getView recycles cells
 * through their Holder tag. It styles each value with a large size for the number and a small size
 * for the trailing unit, and the unit's length depends only on the cell's position.
 */
package com.torsanor.xdt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.smartband.GdModel;

import java.util.List;

public class GdGridAdapter extends BaseAdapter{
    private Context mContext;
    private List<GdModel> gridList;

    public GdGridAdapter(Context mContext,List<GdModel> gridList) {
        this.mContext = mContext;
        this.gridList = gridList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells instead of throwing.
        int count=0;
        if (gridList!=null)
            count=gridList.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gd_grid_item, null);
            holder.menuName = (TextView) convertView.findViewById(R.id.menuName);
            holder.menuValue =  (TextView) convertView.findViewById(R.id.menuValue);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        GdModel grid = gridList.get(position);
        holder.menuName.setText(grid.getMenuName());
        String value=grid.getMenuValue();
        // The character count marks where the unit span ends and tells where the number span
        // stops.
        int count=value.length();
        Spannable wordtoSpan = new SpannableString(value  );
        // 数值用大字号，末尾单位用小字号（第2、5项单位占两个字符）
        if (position!=2&&position!=5) {
            // For a four-character value, characters 0 to 2 get 20 and character 3 gets 10. The
            // true flag makes both sizes dip units.
            wordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, count - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), count - 1, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            // At positions 2 and 5 the unit is the last two characters, so a five-character value
            // gets 20 on characters 0 to 2 and 10 on characters 3 and 4.
            wordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, count - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), count-2, count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.menuValue.setText(wordtoSpan);
        return convertView;
    }


    /**
     * Stores the new list reference without copying it, then redraws the grid.
     */
    public void refreshData(List<GdModel> list) {
        this.gridList = list;
        notifyDataSetChanged();
    }

    class Holder {
        TextView menuName;
        TextView menuValue;
    }
}
