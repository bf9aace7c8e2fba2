/*
 * ItemTouchHelper callback that allows drag but not swipe and hands moves to an ItemTouchAdapter;
 * drags are started by other code because long-press start is off, and the end of each drag is
 * reported through OnDragListener.onFinishDrag.
 */
package com.torsanor.xdt.ui.view.menumanage.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 菜单拖动排序：拖动只由OnDragListener.onStarDrag开始（不靠长按），不能滑动删除；
 * 移动交给适配器的onMove，由适配器决定哪些位置可以换
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchAdapter itemTouchAdapter;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids allow drags in all four directions so items can move across columns; other layouts
        // allow only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no swipe direction is enabled.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Passes the adapter positions of the dragged holder and of the holder under it, and
        // returns true for every pair.
        itemTouchAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        itemTouchAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // ItemTouchHelper calls this once the dragged view's interaction and animation are over,
        // which serves as the drag-finished signal.
        super.clearView(recyclerView, viewHolder);
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }

    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    /**
     * Besides drag start and end, it carries the menu screen's click callbacks, keyed by section
     * and position.
     */
    public interface OnDragListener {
        void onStarDrag(RecyclerView.ViewHolder viewHolder);

        void onFinishDrag();

        /** 非编辑模式点击某组某项 */
        void onClick(int section, int position);

        /** 编辑模式点击其他组可添加的项 */
        void onClickAdd(int section, int position);

        /** 编辑模式点击首页组的项 */
        void onClickDelete(int section, int position);
    }
}
