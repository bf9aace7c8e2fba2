/*
 * Lists vouchers in a single-choice ListView and reports the position the user picks to the
 * caller. The adapter receives the list and an item callback; when that callback fires, the dialog
 * forwards the index to BtnCallBack and dismisses. onCreate stretches the ListView to the measured
 * height of all its rows, preselects an item unless the index is -1, and hides the title and its
 * divider line when no title is given.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.model.order.MyVoichersInfo;
import com.torsanor.xdt.ui.adapter.SingleChoicAdapter;
import com.torsanor.xdt.ui.view.AdaptScrollListview;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class SingleChoiceVouchersDialog extends Dialog {
    private SingleChoicAdapter<MyVoichersInfo> mSingleChoicAdapter;
    protected Context mContext;
    private BtnCallBack mBtnCallBack;
    protected List<MyVoichersInfo> mList;
    private String dialogTitle;
    /**
     * -1 means nothing is preselected.
     */
    private int selectItem;

    public SingleChoiceVouchersDialog(Context context, int selectItem,int theme, List<MyVoichersInfo> list, String dialogTitle, BtnCallBack btnCallBack) {
        super(context, theme);
        mBtnCallBack = btnCallBack;
        mList = list;
        mContext = context;
        this.dialogTitle = dialogTitle;
        this.selectItem = selectItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_choice_pop_layout);
        AdaptScrollListview mListView = (AdaptScrollListview) findViewById(R.id.listView);
        //设置适配器
        mSingleChoicAdapter = new SingleChoicAdapter<MyVoichersInfo>(mContext, mList, callBack, R.drawable.checkbox_selector_recharge_type);
        mListView.setAdapter(mSingleChoicAdapter);
        mListView.setOnItemClickListener(mSingleChoicAdapter);
        // Must come after setAdapter, because the height method reads the adapter and returns
        // without changes when there is none.
        setListViewHeightBasedOnChildren(mListView);
        if (selectItem != -1) {
            mSingleChoicAdapter.setSelectItem(selectItem);
        }

        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
        if(StringUtil.isNotEmpty(dialogTitle)){
            dialog_title.setText(dialogTitle);
        } else {
            findViewById(R.id.dialogSplit).setVisibility(View.GONE);
            dialog_title.setVisibility(View.GONE);
        }
    }

    public interface BtnCallBack{
        public void buttonEvent(int index);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate passes it to the adapter;
     * it forwards the position first and then closes the dialog.
     */
    SingleChoicAdapter.ItemCallBack callBack = new SingleChoicAdapter.ItemCallBack(){
        @Override
        public void itemEvent(int itemPosition) {
            mBtnCallBack.buttonEvent(itemPosition);
            dismiss();
        }
    };

    /**
     * The adapter is created in onCreate, so this may only be called after the dialog has been
     * created.
     */
    public int getSelectItem(){
        return mSingleChoicAdapter.getSelectItem();
    }

    /**
     * ListView条目过多 显示不全
     * 计算子项View 的宽高，并重新设置 ListView 的高度。
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the current height is left alone.
        if (listAdapter == null) {
            return;
        }
        // Each row is inflated fresh and measured with a zero spec, which is the unspecified mode,
        // so it reports its natural height.
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            listItem.getMeasuredHeight();
        }

        // Adds a fixed 10 pixels on top of the summed row heights.
        totalHeight += 10;

        // params.height最后得到整个ListView完整显示需要的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows; for 3 rows of 100 px and a 2 px divider the height is
        // 300 + 10 + 2 * 2 = 314 px. With no rows the divider term is -1 times the divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }



}
