/*
 * Drives a single-choice ListView whose rows show a name, a value and a check image. The adapter
 * is also the list's item-click listener. onItemClick stores the clicked position in selectItem,
 * redraws so only that row's check image is selected, then reports the position through
 * ItemCallBack. MyVoichersInfo items show the coupon name and converted amount; any other item
 * shows String.valueOf(item) with an empty value.
 */
package com.torsanor.xdt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.order.MyVoichersInfo;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.AmountUtils;

/**
 * 单选列表：选中项的勾选图标为选中状态，点一项即选中并回调其位置。
 * 优惠券显示名称和面额，其他类型显示其文字
 */
public class SingleChoicAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface ItemCallBack {
        void itemEvent(int itemPosition);
    }

    private final Context mContext;
    private final List<T> mList;
    private final ItemCallBack mCallBack;
    private final int checkDrawable;
    /**
     * -1 matches no position, so no row is drawn selected until setSelectItem or a click sets it.
     */
    private int selectItem = -1;

    public SingleChoicAdapter(Context context, List<T> list, ItemCallBack callBack, int checkDrawable) {
        mContext = context;
        mList = list;
        mCallBack = callBack;
        this.checkDrawable = checkDrawable;
    }

    /**
     * No range check is made: a position outside the list simply leaves every row unselected.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    /** -1表示未选 */
    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_single_choice_list_item, parent, false);
        }
        T item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.choice_name);
        TextView value = (TextView) convertView.findViewById(R.id.choice_value);
        // The type is checked for each item as it is drawn, so one list may mix coupons and other
        // objects.
        if (item instanceof MyVoichersInfo) {
            MyVoichersInfo info = (MyVoichersInfo) item;
            name.setText(info.getCouponName());
            value.setText(AmountUtils.changeF2Y(info.getCouponIssueAmt()) + "元");
        } else {
            // String.valueOf turns a null item into the text null instead of throwing.
            name.setText(String.valueOf(item));
            // Cleared explicitly so a recycled row that last showed a coupon does not keep its
            // amount.
            value.setText("");
        }
        ImageView check = (ImageView) convertView.findViewById(R.id.choice_check);
        // Every row gets the same drawable; setSelected decides which state it shows. For example,
        // with selectItem 2 only row 2 appears selected.
        check.setImageResource(checkDrawable);
        check.setSelected(position == selectItem);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is stored and redrawn before the callback runs, so the callback can call
        // getSelectItem and get the new position.
        setSelectItem(position);
        if (mCallBack != null) {
            mCallBack.itemEvent(position);
        }
    }
}
