/*
 * A date picker dialog with OK, cancel and a "forget date" link. OK reports the picker's current
 * date to OnDateSetListener, and the link calls onForget instead. The constructors replace any
 * zero year, month or day with today's value from mCalendar, and onCreate initialises the
 * DatePicker with those values. The date-changed callback is registered but does nothing, so the
 * date is read only when OK is tapped.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torsanor.xdt.R;

import java.util.Calendar;

public class MyQrDatePickerDialog extends AlertDialog implements DatePicker.OnDateChangedListener {

	private DatePicker mDatePicker;
	private Button btn_ok;
	private Button btn_cancle;
	private TextView forget_date;
	private OnDateSetListener mDateSetListener;

	/**
	 * Field initialisers run before the constructor body, so mCalendar is ready when the zero
	 * fallbacks read it.
	 */
	private Calendar mCalendar = Calendar.getInstance();
	private int year;
	private int monthOfYear;
	private int dayOfMonth;

	public MyQrDatePickerDialog(Context context, int theme, OnDateSetListener callBack) {
		// Passing zeros means every field falls back to today.
		this(context, theme, callBack, 0, 0, 0);
	}

	public MyQrDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		this(context, 0, callBack, year, monthOfYear, dayOfMonth);
	}

	public MyQrDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		// Theme 0 is replaced by THEME_HOLO_LIGHT.
		super(context, theme == 0 ? THEME_HOLO_LIGHT : theme);
		this.year = year==0?  mCalendar.get(Calendar.YEAR):year;
		// The month is zero-based, as Calendar and DatePicker use it.
		this.monthOfYear =  monthOfYear==0?  mCalendar.get(Calendar.MONTH) :monthOfYear;
		this.dayOfMonth =   dayOfMonth == 0? mCalendar.get(Calendar.DAY_OF_MONTH):dayOfMonth;
		mDateSetListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_qr_date_picker_layout);
		mDatePicker = (DatePicker) findViewById(R.id.datePicker);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		forget_date = (TextView) findViewById(R.id.forget_date);
		// Registers this dialog as the change listener; its onDateChanged is empty.
		mDatePicker.init(year, monthOfYear, dayOfMonth, this);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The month is reported zero-based, just as DatePicker returns it.
				mDateSetListener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
						mDatePicker.getDayOfMonth());
				// cancel() rather than dismiss(), so a cancel listener, if one is set, also fires
				// after OK.
				cancel();
			}
		});

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancel();
			}
		});

		forget_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses dismiss(), so unlike OK and cancel no cancel listener fires here.
				mDateSetListener.onForget();
				dismiss();
			}
		});
	}

	public interface OnDateSetListener {
		void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);

		void onForget();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Intentionally empty; the chosen date is read from the picker in the OK handler.
	 */
	@Override
	public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {

	}


}
