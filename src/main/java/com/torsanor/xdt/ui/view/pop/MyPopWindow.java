/*
 * Popup window wrapping a ListView backed by a MyPopAdapter: refreshData passes rows through to
 * the adapter, and a row tap closes the popup and forwards the tapped position to the listener.
 */
package com.torsanor.xdt.ui.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torsanor.xdt.R;

import java.util.List;

/**
 * 标题栏右上角的下拉菜单，点一项后关闭并回调该项位置
 */
public class MyPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private final MyPopAdapter mAdapter;
    private MyPopAdapter.IOnItemSelectListener mItemListener;

    public MyPopWindow(Context context) {
        super(context);
        // Inflated without a parent because the popup has none until it is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_list);
        mAdapter = new MyPopAdapter(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable and outside-touchable with a transparent background, so taps outside close the
        // popup.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setItemListener(MyPopAdapter.IOnItemSelectListener listener) {
        mItemListener = listener;
    }

    public void refreshData(List<PopModel> list, int selIndex) {
        mAdapter.refreshData(list, selIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Disabled rows still arrive here; the position is the list index set by refreshData.
        dismiss();
        if (mItemListener != null) {
            mItemListener.onItemClick(position);
        }
    }
}
