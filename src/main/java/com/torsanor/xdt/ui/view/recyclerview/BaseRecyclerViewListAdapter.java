/*
 * Keeps items in a list the adapter owns and notifies RecyclerView of every change. setData
 * replaces everything with a full refresh, and the append methods add at the end with insert
 * notifications. Subclasses supply the view holders and the binding.
 */
package com.torsanor.xdt.ui.view.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView列表适配器基类：持有数据列表，setData替换、appendDataList追加，都会刷新列表
 */
public abstract class BaseRecyclerViewListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDataList = new ArrayList<>();

    /** 传入null时清空 */
    public void setData(List<T> list) {
        // Copies into a new list, so later changes to the caller's list do not affect the adapter.
        mDataList = new ArrayList<>();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendDataList(List<T> list) {
        if (list != null && !list.isEmpty()) {
            int start = mDataList.size();
            mDataList.addAll(list);
            // start is the old size, so 10 items plus 5 inserts positions 10 to 14. A null or
            // empty list sends no notification.
            notifyItemRangeInserted(start, list.size());
        }
    }

    /** 追加一项 */
    public void appendData(T item) {
        mDataList.add(item);
        notifyItemInserted(mDataList.size() - 1);
    }

    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
