/*
 * Shows transit route options in a ListView, one row per TransitLine with the lines it passes, its
 * duration and step-by-step details. The constructor and refreshData both replace a null list with
 * an empty one, so the list field is never null.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.TransitLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 换乘方案：经过线路、用时和逐步说明
 */
public class TransferLineAdapter extends BaseAdapter {
    private final Context mContext;
    private List<TransitLine> mList;

    public TransferLineAdapter(Context context, List<TransitLine> list) {
        mContext = context;
        mList = list == null ? new ArrayList<TransitLine>() : list;
    }

    public void refreshData(List<TransitLine> list) {
        mList = list == null ? new ArrayList<TransitLine>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // mList is never null, so no null check is needed here.
        return mList.size();
    }

    @Override
    public TransitLine getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows have all three fields rewritten below, so no text from another route
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.transfer_line_list_item, parent, false);
        }
        // getItem reads straight from mList, so this relies on the list adapter view asking only
        // for positions below getCount.
        TransitLine line = getItem(position);
        // 纯步行方案没有经过的线路
        ((TextView) convertView.findViewById(R.id.pass_line)).setText(line.getPassLine().isEmpty() ? "步行" : line.getPassLine());
        ((TextView) convertView.findViewById(R.id.duration)).setText(line.getDuration());
        ((TextView) convertView.findViewById(R.id.details)).setText(line.getDetails());
        return convertView;
    }
}
