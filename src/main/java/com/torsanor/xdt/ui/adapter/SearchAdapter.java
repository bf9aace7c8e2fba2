/*
 * Lists location records for a ListView-style widget, showing each record's name. When enabled at
 * construction, each row also shows a right-hand image; clicking it passes the record's id to a
 * delete callback. Rows are inflated only when no tagged view is available for reuse, and their
 * child views are cached in a holder tag. The list is held by reference, so refreshData replaces
 * it and clear empties the caller's list in place. addItem and replaceItem change the list without
 * notifying the widget.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.LocationModel;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AppConfig;

public class SearchAdapter extends BaseAdapter {
    private List<LocationModel> lmList;
    private Context mContext;
    private boolean mShowRightImg;

    public interface DeleteLocationInterFace {
        public void delete(long id);
    }

    /**
     * Must be non-null whenever showRightImg is true, because the image click calls it.
     */
    private DeleteLocationInterFace mInterFace;

    public SearchAdapter(Context context, List<LocationModel> list,
                         DeleteLocationInterFace inf, boolean showRightImg) {
        mContext = context;
        lmList = list;
        mShowRightImg = showRightImg;
        mInterFace = inf;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list as well as an empty one, so an adapter built with null shows
        // no rows.
        return lmList != null && lmList.size() > 0 ? lmList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lmList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A convert view without a holder tag is handled like no view: a new row is inflated.
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_list_item, parent, false);
            LinearLayout textLayout = (LinearLayout) convertView
                    .findViewById(R.id.textInfo);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) textLayout
                    .getLayoutParams();
            // The text block is set to five sevenths of AppConfig.phoneWidth using integer
            // division. For example, 1080 gives 5400 / 7 = 771.
            param.width = AppConfig.phoneWidth * 5 / 7;
            textLayout.setLayoutParams(param);
            vh.leftImg = (ImageView) convertView.findViewById(R.id.leftImg);
            vh.rightImg = (ImageView) convertView.findViewById(R.id.rightImg);
            vh.text1 = (TextView) convertView.findViewById(R.id.text1);
            vh.text2 = (TextView) convertView.findViewById(R.id.text2);
            convertView.setTag(vh);
        }
        final LocationModel lm = lmList.get(position);
        if (mShowRightImg) {
            vh.rightImg.setVisibility(View.VISIBLE);
            // The listener is replaced on each call so that it deletes the id of the record the
            // row now shows.
            vh.rightImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mInterFace.delete(lm.getId());
                }
            });
        } else {
            vh.rightImg.setVisibility(View.GONE);
        }
        // text2 is hidden on every row; only text1 carries the name.
        vh.text2.setVisibility(View.GONE);
        String stationName = lm.getName();
        vh.text1.setText(stationName);
        return convertView;
    }

    public void refreshData(List<LocationModel> lmList) {
        this.lmList = lmList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list object the caller passed in, because the adapter holds it by reference.
        lmList.clear();
        notifyDataSetChanged();
    }


    public void addItem(LocationModel lm) {
        // No notifyDataSetChanged here or in replaceItem, so the caller must notify after changing
        // items.
        lmList.add(lm);
    }

    public void replaceItem(int position, LocationModel lm) {
        lmList.set(position, lm);
    }

    private class ViewHolder {
        ImageView leftImg;
        ImageView rightImg;
        TextView text1;
        TextView text2;
    }
}
