/*
 * Supplies the drop-down for a phone-number input that shows past numbers. The constructor copies
 * the given history. The Filter rebuilds the shown list from history for each typed prefix.
 * getCount and getItemViewType add one extra row after the matches, which displays the
 * clear-history text and, when tapped, calls the ClearInterFace callback. clear() empties both
 * lists so the drop-down has no rows at all.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torsanor.xdt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值号码输入框的历史记录提示：列出以已输入内容开头的号码，最后一行为“清除历史记录”
 */
public class AutoListPhoneAdapter extends BaseAdapter implements Filterable {

    public interface ClearInterFace {
        void clear();
    }

    /**
     * Row types: the matching numbers use TYPE_PHONE and the single trailing row uses TYPE_CLEAR.
     */
    private static final int TYPE_PHONE = 0;
    private static final int TYPE_CLEAR = 1;
    private final Context mContext;
    private final ClearInterFace mClear;
    // 传入的列表可能不可修改（Arrays.asList），这里复制一份
    private final List<String> history = new ArrayList<>();
    /**
     * Reassigned rather than mutated by the filter and by clear(), so getView always reads a whole
     * list.
     */
    private List<String> shown = new ArrayList<>();

    public AutoListPhoneAdapter(List<String> list, Context context, ClearInterFace clearInterFace) {
        mContext = context;
        mClear = clearInterFace;
        if (list != null) {
            history.addAll(list);
        }
        // shown starts as every history entry, so before any filtering all numbers are listed.
        shown = new ArrayList<>(history);
    }

    /** 清空历史记录 */
    public void clear() {
        history.clear();
        shown = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No matches means no rows, so the clear row is hidden too. Three matches give four rows,
        // and the clear row is last.
        return shown.isEmpty() ? 0 : shown.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // The clear row has no number and returns an empty string. The filter's
        // convertResultToString then turns a pick of that row into empty text.
        return position < shown.size() ? shown.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < shown.size() ? TYPE_PHONE : TYPE_CLEAR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_list_phone_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.phone_text);
        // The row type decides the content. For a phone row, any listener is removed so the row
        // has no click handler of its own.
        if (getItemViewType(position) == TYPE_PHONE) {
            text.setText(shown.get(position));
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        } else {
            text.setText(R.string.clear_history);
            // The clear row calls the outside callback, not this adapter's clear(). The callback's
            // owner decides whether to call clear() as well.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClear != null) {
                        mClear.clear();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is returned on every call, and all of them read the same history
        // list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                // Matching is a plain, case-sensitive startsWith. With 13 typed, 13800001111 is
                // kept and 15900002222 is dropped. A null prefix keeps every entry, and so does an
                // empty prefix.
                List<String> result = new ArrayList<>();
                for (String phone : history) {
                    if (prefix == null || phone.startsWith(prefix.toString())) {
                        result.add(phone);
                    }
                }
                FilterResults fr = new FilterResults();
                fr.values = result;
                fr.count = result.size();
                return fr;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter delivers results on the UI thread, so swapping the list and notifying
                // here fits ListView's threading rules.
                shown = (List<String>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return (String) resultValue;
            }
        };
    }
}
