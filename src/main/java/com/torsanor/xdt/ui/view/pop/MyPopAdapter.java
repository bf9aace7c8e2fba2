/*
 * List adapter for a popup menu: refreshData swaps in the model list and selected index and
 * notifies, and getView reuses or inflates a row and then shows the text, disabled state and
 * selection for that position.
 */
package com.torsanor.xdt.ui.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanor.xdt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出菜单列表，置灰的项仍可点击，由调用方决定如何处理
 */
public class MyPopAdapter extends BaseAdapter {

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }

    private final Context mContext;
    private List<PopModel> mList = new ArrayList<>();
    /**
     * -1 means no row is selected; any index outside the list also marks none.
     */
    private int selIndex = -1;

    public MyPopAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<PopModel> list, int selIndex) {
        // The given list is kept by reference, so later changes to it show after the next notify;
        // null becomes an empty list.
        mList = list == null ? new ArrayList<PopModel>() : list;
        this.selIndex = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PopModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.pop_item_text);
        PopModel model = getItem(position);
        text.setText(model.getValue());
        text.setEnabled(!model.isDisable());
        text.setSelected(position == selIndex);
        return convertView;
    }
}
