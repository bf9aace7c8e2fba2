/*
 * Date picker dialog whose date-change callback skips the base class's handling and only
 * reinitialises the picker with the new date, keeping this dialog as its change listener.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 日期选择框：标题保持调用方设置的文字，不随所选日期变化
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        view.init(year, month, dayOfMonth, this);
    }
}
