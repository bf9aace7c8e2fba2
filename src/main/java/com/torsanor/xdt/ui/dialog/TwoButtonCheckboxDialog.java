/*
 * Two-button prompt whose checkbox lets the user stop it from showing again. Either button runs
 * its callback, then stores through AppSaveConfig.setShowBindCard whether the prompt should show
 * again, then closes the dialog. The title is hidden when empty, and non-empty content is parsed
 * as HTML.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.utils.AppSaveConfig;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class TwoButtonCheckboxDialog extends Dialog {
    private Context mContext;
    private BtnCallBack mBtnCallBack;
    private String btnText;
    private String titleText;
    private String contentText;
    private TextView dialog_title;
    private TextView dialogText;
    private CheckBox is_show_checkBox;

    public TwoButtonCheckboxDialog(Context context, int theme, String titleText, String contenttext,String btnText, BtnCallBack btnCallBack) {
        super(context, theme);
        mContext = context;
        mBtnCallBack = btnCallBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn_checkbox_pop_layout);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialogText);
        is_show_checkBox = findViewById(R.id.is_show_checkBox);

        if(StringUtil.isNotEmpty(titleText)){
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(contentText)){
            // Parsing as HTML means tags in the content render as styled text; empty content
            // leaves the layout's text.
            dialogText.setText(Html.fromHtml(contentText));
        }


        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(btnText);

        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is callback, then saving the preference, then dismiss; the callback must
                // not be null.
                mBtnCallBack.buttonEvent();
                saveIsShow();
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel saves the checkbox preference the same way as confirm does.
                mBtnCallBack.buttonCancleEvent();
                saveIsShow();
                dismiss();
            }
        });
    }

    /**
     * Checked stores false and unchecked stores true, so each button press overwrites the earlier
     * preference.
     */
    private void saveIsShow(){
        if(is_show_checkBox.isChecked()){
            AppSaveConfig.setShowBindCard(false);
        } else {
            AppSaveConfig.setShowBindCard(true);
        }
    }

    /**
     * Both methods are needed because each of the two buttons calls one of them.
     */
    public interface BtnCallBack{
        public void buttonEvent();
        public void buttonCancleEvent();
    }
}
