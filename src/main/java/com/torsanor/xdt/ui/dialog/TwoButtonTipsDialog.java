/*
 * Shows a dialog with an optional title, an HTML-formatted message, and confirm and cancel
 * buttons, and reports which button was pressed through callbacks. The four constructors differ
 * only in whether a custom cancel label and a cancel callback are stored, and anything left out
 * stays null. onCreate builds the views from these fields. Confirm invokes BtnCallBack and cancel
 * invokes BtnCancle if one was given, and each then dismisses.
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

/**
 * 自定义的对话框(有两个按钮的提示信息)
 *
 */
public class TwoButtonTipsDialog extends Dialog {
    private BtnCallBack mBtnCallBack;
    /**
     * Stays null when a constructor without a BtnCancle is used, so the cancel handler checks it
     * before calling.
     */
    private BtnCancle mBtnCancle;
    private String btnText;
    /**
     * Stays null unless passed in, and in that case the cancel button keeps its label from the
     * layout.
     */
    private String cancleBtnText;
    private String titleText;
    private Context mContext;
    private TextView dialogText, dialog_title;
    private String contentText;

    public TwoButtonTipsDialog(Context context, int theme, String titleText, String contenttext, String btnText, BtnCallBack callBack, BtnCancle cancleBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.mBtnCancle = cancleBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    /**
     * With this constructor, cancel only dismisses and shows the layout's default cancel label.
     */
    public TwoButtonTipsDialog(Context context, int theme, String titleText, String contenttext, String btnText, BtnCallBack callBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    public TwoButtonTipsDialog(Context context, int theme, String titleText, String contenttext, String btnText, String cancleBtnText, BtnCallBack callBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.btnText = btnText;
        this.cancleBtnText = cancleBtnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    public TwoButtonTipsDialog(Context context, int theme, String titleText, String contenttext, String btnText, String cancleBtnText, BtnCallBack callBack, BtnCancle cancelBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        mBtnCancle = cancelBack;
        this.btnText = btnText;
        this.cancleBtnText = cancleBtnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn_pop_layout);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialogText);
        // An empty title removes the title view from the layout (GONE) instead of leaving a blank
        // line.
        if (StringUtil.isNotEmpty(titleText)) {
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        // An empty message leaves the message view with whatever the layout holds; it is not
        // hidden.
        if (StringUtil.isNotEmpty(contentText)) {
            dialogText.setText(Html.fromHtml(StringUtil.ToDBC(contentText)));
        }
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(btnText);
        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        if (StringUtil.isNotEmpty(cancleBtnText)) {
            btn_cancle.setText(cancleBtnText);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback runs before dismiss is requested.
                mBtnCallBack.buttonEvent();
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBtnCancle != null) {
                    mBtnCancle.buttonEvent();
                }
                dismiss();
            }
        });
    }

    /**
     * BtnCancle has the same shape as BtnCallBack but is a separate type, so callers supply the
     * confirm and cancel actions independently.
     */
    public interface BtnCancle {
        void buttonEvent();
    }

    public interface BtnCallBack {
        void buttonEvent();
    }
}
