/*
 * Shows a list of BaseListModel entries with an optional title; picking an entry hands that model
 * to BtnCallBack and closes the dialog. BaseListAdapter is both the list adapter and the
 * item-click listener, and it reports positions through the callBack field, which maps each
 * position back into mList. After the adapter is attached, setListViewHeightBasedOnChildren sizes
 * the ListView so that all rows fit.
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
import com.torsanor.xdt.model.smartband.BaseListModel;
import com.torsanor.xdt.ui.adapter.BaseListAdapter;

import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class BaseListDialog extends Dialog {

    protected List<BaseListModel> mList;
    protected Context mContext;
    private BaseListAdapter mAdapter;
    private BtnCallBack mBtnCallBack;
    private String dialogTitle;

    public BaseListDialog(Context context, int theme, List<BaseListModel> list, String dialogTitle, BtnCallBack callBack) {
        super(context, theme);
        mBtnCallBack = callBack;
        mList = list;
        mContext = context;
        this.dialogTitle = dialogTitle;
    }


    /**
     * Uses the adapter's position as an index into mList, so both must hold the same items in the
     * same order.
     */
    BaseListAdapter.ItemCallBack callBack = new BaseListAdapter.ItemCallBack() {
        @Override
        public void itemEvent(int itemPosition) {
            mBtnCallBack.buttonEvent(mList.get(itemPosition));
            dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_choice_money_pop_layout);

        final ListView mListView = (ListView) findViewById(R.id.listView);
        // The adapter must be set before the height helper runs, because the helper reads it back
        // from the ListView and returns early when it is null.
        mAdapter = new BaseListAdapter(mContext, mList, callBack);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        setListViewHeightBasedOnChildren(mListView);

        TextView dialog_title = (TextView) findViewById(R.id.dialog_title);

        // An empty or null title hides the title view.
        if (StringUtil.isNotEmpty(dialogTitle)) {
            dialog_title.setText(dialogTitle);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
    }


    /**
     * Each row is measured with measure(0, 0), which is UNSPECIFIED in both directions. The height
     * is the sum of the rows, plus 10, plus the divider height times (count - 1). Example: three
     * 120px rows with 2px dividers give 360 + 10 + 4 = 374. With no rows, a 2px divider gives 10 -
     * 2 = 8.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;

        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView inflates a fresh row for every item just to measure it.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            listItem.getMeasuredHeight();
        }

        totalHeight += 10;
        // The ListView must already have layout params, for example from an inflated layout, or
        // the next line fails on null.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public interface BtnCallBack {
        void buttonEvent(BaseListModel bm);
    }

}
