/*
 * Shows a dialog with a title, one text field and two buttons, and reports the field's text to a
 * BtnCallBack when the confirm button is pressed. The constructor only stores the title, starting
 * text, button label, input mode and callback. onCreate builds the views from those stored values.
 * On confirm, the dialog compares the current text with the starting text to flag a change, calls
 * the callback and then dismisses. Cancel just dismisses without calling back.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torsanor.xdt.R;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 自定义的对话框(有两个按钮的输入框)
 *
 */
public class TwoButtonEditTextDialog extends Dialog {

    private BtnCallBack mBtnCallBack;
    private String btnText;
    private String titleText;
    private String inputText;
    private int editTextType;
    private Context mContext;

    public TwoButtonEditTextDialog(Context context, int theme, int type, String titleText, String inputtext, String btnText, BtnCallBack callBack) {
        super(context, theme);
        mBtnCallBack = callBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.inputText = inputtext;
        this.editTextType = type;
        this.mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext_pop_layout);
        TextView dialogText = (TextView) findViewById(R.id.dialogText);
        if (StringUtil.isNotEmpty(titleText)) {
            dialogText.setText(titleText);
        }
        final EditText dialog_edit = (EditText) findViewById(R.id.dialog_edit);
        // Mode 1 limits the field to digits and to at most 5 characters, so typing 123456 stops at
        // 12345. Any other mode keeps the layout's own input settings.
        if (editTextType == 1) {
            dialog_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
            dialog_edit.setFilters(new
                    InputFilter[]{new InputFilter.LengthFilter(5)});
        }
        if (StringUtil.isNotEmpty(inputText)) {
            dialog_edit.setText(inputText);
        }
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        btn_ok.setText(btnText);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChanged is false only when a starting text was given and the field still
                // equals it. With no starting text, every result counts as changed, even an empty
                // one. For example, a start of "12" and a field of "12" gives false, while a field
                // of "123" gives true.
                if (StringUtil.isNotEmpty(inputText) && inputText.equals(dialog_edit.getText().toString())) {
                    mBtnCallBack.buttonRemarkEvent(dialog_edit.getText().toString(), false);
                } else {
                    mBtnCallBack.buttonRemarkEvent(dialog_edit.getText().toString(), true);
                }
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called once per confirm press, before dismiss, with the field's text and whether it differs
     * from the starting text.
     */
    public interface BtnCallBack {
        void buttonRemarkEvent(String remark, boolean isChanged);
    }
}
