/*
 * Builds a popup holding a ListView of strings through SingleChoicTextAdapter. A tap dismisses the
 * popup and then passes the tapped string to the callback. The popup is focusable and closes on an
 * outside touch. showPopupWindow gives it the anchor's width before dropping it below the anchor.
 */
package com.torsanor.xdt.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.adapter.SingleChoicTextAdapter;

import java.util.List;

/**
 * 在锚点下方弹出的文字单选列表（如充值记录的年份），选中后关闭并回调所选文字
 */
public class SingleChoicePopWindow extends PopupWindow {

    public interface ItemCallBack {
        void ItemEvent(String value);
    }

    public SingleChoicePopWindow(Context context, final ItemCallBack callBack, final List<String> list) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_window_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.pop_list);
        listView.setAdapter(new SingleChoicTextAdapter(context, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dismiss();
                // Reads from the same list given to the adapter, so the position maps straight to
                // the shown string.
                callBack.ItemEvent(list.get(position));
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** 显示在anchor下方，与其同宽 */
    public void showPopupWindow(View anchor) {
        // Replaces the wrap-content width set in the constructor with the anchor's current width,
        // which must be set before the popup is shown.
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }
}
