/*
 * Adapts a list of Grid entries to an adapter view, showing each entry's icon resource and menu
 * name in the grid_item layout. Positions and ids equal list indexes. refreshData swaps in a whole
 * new list and redraws.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.Grid;

import java.util.List;

/**
 * 分享入口（图标和名称），位置与传入列表一一对应
 */
public class ShareGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null; getCount then reports 0, so getItem is never asked for an entry.
     */
    private List<Grid> gridList;

    public ShareGridAdapter(Context context, List<Grid> list) {
        mContext = context;
        gridList = list;
    }

    public void refreshData(List<Grid> list) {
        // Stored by reference, not copied, so later changes the caller makes to the list show up
        // on the next redraw.
        gridList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return gridList == null ? 0 : gridList.size();
    }

    @Override
    public Grid getItem(int position) {
        return gridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; a recycled one is refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
        }
        // Both fields are rewritten for every position, so no text or icon from a recycled entry
        // remains.
        Grid grid = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(grid.getIcon());
        ((TextView) convertView.findViewById(R.id.title)).setText(grid.getMenuName());
        return convertView;
    }
}
