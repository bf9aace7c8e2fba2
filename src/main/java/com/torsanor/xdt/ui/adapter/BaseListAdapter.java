/*
 * Shows a list of BaseListModel names for a choice dialog, one row per model, inflated from
 * dialog_choice_text_list_item_layout. The adapter is also an item-click listener that passes the
 * tapped position to ItemCallBack. That only happens if it is registered as the list's
 * OnItemClickListener.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.smartband.BaseListModel;

import java.util.List;

/**
 * 列表选择框的文字列表，点一项回调其位置
 */
public class BaseListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface ItemCallBack {
        void itemEvent(int itemPosition);
    }

    private final Context mContext;
    private final List<BaseListModel> mList;
    private final ItemCallBack mCallBack;

    public BaseListAdapter(Context context, List<BaseListModel> list, ItemCallBack callBack) {
        mContext = context;
        mList = list;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public BaseListModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only the text is reset for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choice_text_list_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textView)).setText(getItem(position).getName());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed on. The callback looks up the model itself, for example with
        // getItem.
        mCallBack.itemEvent(position);
    }
}
