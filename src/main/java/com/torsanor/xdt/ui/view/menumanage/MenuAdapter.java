/*
 * Shows grouped menu entries in a sectioned RecyclerView: each MenuItem in allTagList is a section
 * with a header title and its Grid items, and no section has a footer. Section 0 is the user's own
 * list. In edit mode its items can be long-pressed to drag and reorder them through onMove, and
 * tapped to delete them. Items in other sections show an add or done icon and can be tapped to add
 * them if they are not added yet. Outside edit mode every tap goes to the listener's onClick. The
 * listener does the actual delete and add; startEditMode and closeEditMode switch the mode and
 * rebind every row.
 */
package com.torsanor.xdt.ui.view.menumanage;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.Grid;
import com.torsanor.xdt.ui.view.menumanage.helper.MyItemTouchCallback;
import com.torsanor.xdt.ui.view.menumanage.helper.VibratorUtil;
import com.torsanor.xdt.utils.ImageLoadingUtils;
import com.torsanor.xdt.utils.ListUtils;

import java.util.Collections;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class MenuAdapter extends SectionedRecyclerViewAdapter<MenuAdapter.HeaderHolder, MenuAdapter.DescHolder, RecyclerView.ViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {
    public List<MenuItem> allTagList;
    private Context mContext;
    private LayoutInflater mInflater;
    private MyItemTouchCallback.OnDragListener onDragListener;
    private RecyclerView mRecyclerView;
    private boolean isEditMode;

    public MenuAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnDragListener(MyItemTouchCallback.OnDragListener onDragListener){
        this.onDragListener=onDragListener;
    }

    /**
     * Keeps the given list itself, not a copy, so the reordering done in onMove changes the
     * caller's list too; a null or empty list shows no sections.
     */
    public void setData(List<MenuItem> allTagList){
        this.allTagList=allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return (ListUtils.isEmpty(allTagList)) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        int mSize = 0;

        // A section whose menu list is null or empty contributes only its header row.
        if (!ListUtils.isEmpty(allTagList.get(section).getMenus())) {
            mSize = allTagList.get(section).getMenus().size();
        }
        return mSize;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected MenuAdapter.HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(
                mInflater.inflate(R.layout.layout_menu_item_title, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        mRecyclerView = (RecyclerView) parent;
        DescHolder holder=new DescHolder(mInflater.inflate(R.layout.layout_menu_item, parent, false));
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MenuAdapter.HeaderHolder holder, int section) {
        // Only the first section, the reorderable one, gets the drag hint, and only in edit mode.
        if(isEditMode && section==0){
            holder.titleTv.setText(allTagList.get(section).getMenuTypeName()+"(长按拖动可以调整顺序)");
        }else{
            holder.titleTv.setText(allTagList.get(section).getMenuTypeName());
        }

        if(section==0){
            //设置最上面那条线不显示
            holder.title_top_line.setVisibility(View.GONE);
        }else{
            holder.title_top_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }
    @Override
    protected void onBindItemViewHolder(DescHolder holder, int section, int position) {
        // section is the index into allTagList and position is the index within that section's
        // menu list, not the adapter position.
        MenuItem menuItem= allTagList.get(section);
        Grid item=menuItem.getMenus().get(position);

        ImageLoadingUtils.loadImage(mContext,item.getMenuIconUrl(), holder.imageView);
        holder.textView.setText(item.getMenuName());

        // Holders are reused across sections, so each branch sets the icon and long-press listener
        // itself; clearing the listener in other sections keeps a recycled holder from starting
        // drags there.
        if(section==0){
            holder.img_edit.setBackgroundResource(R.mipmap.ic_channel_edit);
            holder.menu_line.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                if(isEditMode){//编辑模式开始拖拽
                    // onDragListener is used without a null check here and in the click listeners,
                    // so setOnDragListener must run before the user touches an item; the cast also
                    // requires the adapter to have been built with an Activity.
                    onDragListener.onStarDrag(holder);
                    VibratorUtil.Vibrate((Activity) mContext, 70); //震动70ms
                    }
                    return true;
                }
            });

        }else{
            holder.menu_line.setOnLongClickListener(null);
            if(item.isAdd()){ //已添加
                holder.img_edit.setBackgroundResource(R.mipmap.ic_menu_done);
            }else{//可新增
                holder.img_edit.setBackgroundResource(R.mipmap.ic_menu_add);
            }
        }
        if(isEditMode){//编辑模式
            //点击以后触发删除和添加操作
            holder.menu_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(section==0){
                        // The adapter position is read at click time because notifyItemMoved after
                        // a drag does not rebind, so the captured position may be stale;
                        // subtracting one skips section 0's header, e.g. adapter position 3 is
                        // list index 2.
                        onDragListener.onClickDelete( section,  holder.getAdapterPosition() - 1);
                    }else{
                        // Items already added ignore the tap, so the same item can't be added
                        // twice.
                        if(!item.isAdd()){
                            onDragListener.onClickAdd( section,  position);
                        }
                    }
                }
            });
            //修改背景色
            holder.img_edit.setVisibility(View.VISIBLE);
            holder.menu_line.setBackgroundColor(mContext.getResources().getColor(R.color.menu_bg_color));

        }else{
            holder.img_edit.setVisibility(View.GONE);
            holder.menu_line.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            //点击进入app
            holder.menu_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   onDragListener.onClick( section,  position);
                }
            });
        }

        //设置左上角的标识
        if(StringUtil.isNotEmpty(item.getMenuIconTagUrl()) && !isEditMode){
            holder.corner_icon.setVisibility(View.VISIBLE);
            ImageLoadingUtils.loadImage(mContext,item.getMenuIconTagUrl(), holder.corner_icon);
        }else{
            holder.corner_icon.setVisibility(View.GONE);
        }
    }


    @Override
    public void onMove(int fromPosition, int toPosition) {
        /**
         * 因为position包含hearview重新获取position
         */
        //获取常用模块列表
        List<Grid> results = allTagList.get(0).getMenus();
        // 目标是标题位置或超出列表范围则返回
        if (toPosition == 0 || fromPosition > results.size() || toPosition > results.size()) {
            return;
        }
        // 分别把中间所有的item的位置重新交换
        if (fromPosition < toPosition) {
            // Adjacent swaps carry the dragged item one step at a time and keep the order of the
            // rest: moving from 1 to 3 swaps indices 0/1 and then 1/2, so the item at index 0 ends
            // up at index 2.
            for (int i = fromPosition - 1; i < toPosition - 1; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition - 1; i > toPosition - 1; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        // Uses the raw adapter positions, which already count the header.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {

    }


    public class HeaderHolder extends RecyclerView.ViewHolder{
        public TextView titleTv;
        public View title_top_line;
        public HeaderHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            titleTv=(TextView)itemView.findViewById(R.id.menu_type_name);
            title_top_line=(View)itemView.findViewById(R.id.title_top_line);
        }
    }

    public class DescHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public FrameLayout menu_line;
        public ImageView img_edit;
        public ImageView corner_icon;
        public DescHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
            menu_line=(FrameLayout)itemView.findViewById(R.id.menu_line);
            img_edit=(ImageView)itemView.findViewById(R.id.img_edit);
            corner_icon=(ImageView)itemView.findViewById(R.id.corner_icon);
        }
    }

    /**
     * Both mode toggles rebind every row, since the click and long-press listeners, the icon
     * visibility and the background all depend on isEditMode.
     */
    public void startEditMode(){
        isEditMode=true;
        notifyDataSetChanged();
    }

    public void closeEditMode(){
        isEditMode=false;
        notifyDataSetChanged();
    }
}
