/*
 * Fills the home menu grid with cells that show an icon, a title, an optional corner badge and a
 * red dot. Each cell's look comes from its Grid item. A remote icon URL wins over a local
 * resource, a tag URL shows the corner image, and a font color string overrides the title color.
 * The red dot appears only for the orders action when the item asks for it. Because cells are
 * recycled through the Holder tag, every visual state is set on each bind in both branches.
 */
package com.torsanor.xdt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.utils.ImageLoadingUtils;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class HomeGridAdapter extends BaseAdapter{
    private Context mContext;
    private List<Grid> gridList;

    public HomeGridAdapter(Context mContext,List<Grid> gridList) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title =  (TextView) convertView.findViewById(R.id.title);
            // The title's original colors are saved once at inflation, so later binds can undo a
            // per-item color.
            holder.titleColors = holder.title.getTextColors();
            holder.red_icon = (ImageView) convertView.findViewById(R.id.red_icon);
            holder.corner_icon=(ImageView) convertView.findViewById(R.id.corner_icon);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        Grid grid = gridList.get(position);
        // A remote icon URL is loaded through ImageLoadingUtils. Otherwise the Grid's own drawable
        // resource id is used.
        if (StringUtil.isNotEmpty(grid.getMenuIconUrl())){
            ImageLoadingUtils.loadImage(mContext,grid.getMenuIconUrl(),holder.icon);
        }else {
            holder.icon.setImageResource(grid.getIcon());
        }

        // The corner image is shown only when a tag URL exists and is hidden otherwise, so a
        // recycled cell drops an old badge.
        if (StringUtil.isNotEmpty(grid.getMenuIconTagUrl())){
            holder.corner_icon.setVisibility(View.VISIBLE);
            ImageLoadingUtils.loadImageSimple(mContext,grid.getMenuIconTagUrl(),holder.corner_icon);
        }else {
            holder.corner_icon.setVisibility(View.GONE);
        }

        String tvColor=grid.getMenuFontColor();
        // The title's layout color is restored first, so an empty color shows the default
        // rather than a recycled cell's previous color.
        holder.title.setTextColor(holder.titleColors);
        if (StringUtil.isNotEmpty(tvColor)){
            try {
                // A value without '#', such as "FF0000", becomes "#FF0000" before it is parsed.
                if (!tvColor.contains("#")) {
                    tvColor="#"+tvColor;
                }
                // Color.parseColor throws IllegalArgumentException on unknown formats. That
                // exception is caught and the default color is kept.
                holder.title.setTextColor(Color.parseColor(tvColor));
            }catch (Exception e){
            }
        }

        // Names longer than six characters are cut to their first six plus "...", so "ABCDEFGH"
        // shows as "ABCDEF...".
        if (grid.getMenuName().length()>6){
            holder.title.setText(grid.getMenuName().substring(0,6)+"...");
        }else {
            holder.title.setText(grid.getMenuName());
        }

        String menuClickUrl=grid.getMenuClickUrl();
        if (StringUtil.isNotEmpty(menuClickUrl)){
            // The red dot shows only when the click URL equals the orders action string and
            // isShow_new_icon is true. Every other case hides it.
            if ( menuClickUrl.equals("android.intent.action.orders")&& grid.isShow_new_icon()){
                holder.red_icon.setVisibility(View.VISIBLE);
            }else {
                holder.red_icon.setVisibility(View.GONE);
            }
        }else {
            holder.red_icon.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Stores the new list reference without copying it, then redraws the grid.
     */
    public void refreshData(List<Grid> list) {
        this.gridList = list;
        notifyDataSetChanged();
    }

    class Holder {
        ImageView icon;
        TextView title;
        /**
         * Title colors read at inflation, used as the fallback for items without a color.
         */
        ColorStateList titleColors;
        ImageView red_icon;
        ImageView corner_icon;
    }
}
