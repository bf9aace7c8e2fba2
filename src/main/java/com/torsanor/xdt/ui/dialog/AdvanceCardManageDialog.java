/*
 * A dialog with a single card_retreat option. Tapping it passes the clicked view to BtnCallBack,
 * which is set in the constructor, and then closes the dialog.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torsanor.xdt.R;

/**
 * 公交卡管理弹出框
 * 
 *
 */
public class AdvanceCardManageDialog extends Dialog implements View.OnClickListener {
	private LinearLayout card_retreat;
	private BtnCallBack mBtnCallBack;
	protected Context mContext;


	public AdvanceCardManageDialog(Context context, int theme, BtnCallBack callBack) {
		super(context, theme);
		mBtnCallBack = callBack;
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_advance_card_manager_layout);
		card_retreat = (LinearLayout) findViewById(R.id.card_retreat);
		// This is the only view wired to the click handler, so onClick only ever receives
		// card_retreat.
		card_retreat.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss and must be non-null.
		mBtnCallBack.buttonEvent(v);
		dismiss();
	}

	public interface BtnCallBack {
		void buttonEvent(View v);
	}
}
