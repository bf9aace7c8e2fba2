/*
 * Counts down on a View. While it runs, a Button is made unclickable and shows the remaining
 * seconds through a string resource. At the end it gets the finish text and background and becomes
 * clickable again. Any registered callback is told after the view is updated, and a view that is
 * not a Button gets only the callbacks.
 */
package com.torsanor.xdt.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.MyApplication;

public class TimerTaskUtil extends CountDownTimer {
	private View view;
	private String onFinishText;
	private int onFinishBg;
	private TimerCallBack callBack;
	public TimerTaskUtil(long millisInFuture, long countDownInterval, View view) {
		super(millisInFuture, countDownInterval);
		this.view = view;
	}
	public void setOnFinishText(String onFinishText){
		this.onFinishText = onFinishText;
	}
	public void setOnFinishBg(int bg) {
		this.onFinishBg = bg;
	}
	
	public void setCallBack(TimerCallBack callBack){
		this.callBack = callBack;
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds come from whole-number division, so 59999 ms left shows 59.
		if(view instanceof Button){
			view.setClickable(false);
			((Button)view).setText(MyApplication.baseApp.getString(R.string.btn_text_get_auth_m, millisUntilFinished/1000 +""));
		}
		if(callBack != null){
			callBack.onTick();
		}
	}

	@Override
	public void onFinish() {
		// Setters not called leave null and 0: the label becomes empty, and
		// setBackgroundResource(0) removes the background.
		if(view instanceof Button){
			((Button)view).setText(onFinishText);
			((Button)view).setBackgroundResource(onFinishBg);
			view.setClickable(true);
		}
		if(callBack != null){
			callBack.onFinish();
		}
	}

	public interface  TimerCallBack{
		public void onTick();
		public void onFinish();
	}
}
