/*
 * A one-button message dialog. Its title and HTML-formatted body are each hidden when empty, and
 * its button calls BtnCallBack and then dismisses the dialog. The texts are read in onCreate, so
 * setShowText changes the body only if it is called before the dialog is first created.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torsanor.xdt.R;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class OneButtonTipsDialog extends Dialog {
	private String showText = "";
	private String titleText = "";
	private BtnCallBack mBtnCallBack;
	private String btnText;

	public OneButtonTipsDialog(Context context, int theme, String text,String titleText, String btnText,BtnCallBack callBack) {
		super(context, theme);
		showText = text;
		mBtnCallBack = callBack;
		this.btnText = btnText;
		this.titleText = titleText;
	}

	public void setShowText(String text) {
		showText = text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_one_btn_tips_layout);
		TextView dialog_title = (TextView) findViewById(R.id.dialog_title);
		if (StringUtil.isNotEmpty(titleText)){
			dialog_title.setText(titleText);
		}else {
			dialog_title.setVisibility(View.GONE);
		}
		TextView dialogText = (TextView) findViewById(R.id.dialogText);
		// Turns null into "" so the emptiness check below hides the body instead of failing.
		if (showText == null) {
			showText = "";
		}

		if (StringUtil.isNotEmpty(showText)) {
			// Html.fromHtml parses tags, so angle brackets in the text are treated as markup, not
			// printed.
			dialogText.setText(Html.fromHtml(showText));
		}else {
			dialogText.setVisibility(View.GONE);
		}
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		// btnText is used as-is; the constructor supplies no default label.
		btn_ok.setText(btnText);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback must be non-null; it runs before the dialog is dismissed.
				mBtnCallBack.buttonEvent();
				dismiss();
			}
		});
	}

	public interface BtnCallBack {
		void buttonEvent();
	}
}
