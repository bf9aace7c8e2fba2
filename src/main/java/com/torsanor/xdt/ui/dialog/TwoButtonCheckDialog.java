/*
 * Confirm/cancel dialog with an optional agreement row holding a checkbox and a link that opens an
 * agreement page in WebViewActivity. The row is made visible when isOpen is false; otherwise it
 * keeps the layout's visibility. Confirm always reports the checkbox state to the callback but
 * closes the dialog only when the row is hidden or the box is checked, so the caller can react to
 * an unchecked confirm while the dialog stays up. Cancel runs the cancel callback if one is set
 * and then closes.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanor.xdt.R;
import com.torsanor.xdt.ui.activity.web.WebViewActivity;

import szt.uniriho.com.isztlibrary.base.BaseURL;
import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class TwoButtonCheckDialog extends Dialog {
    private Context mContext;
    private BtnCallBack mBtnCallBack;
    private BtnCancle mBtnCancle;
    private String btnText;
    private String cancleBtnText;
    private String titleText;
    private String contentText;
    private TextView dialog_title;
    private TextView dialogText;
    private TextView tos;
    /**
     * False makes the agreement row visible in onCreate.
     */
    private boolean isOpenSkyCard;
    private LinearLayout agree_line;
    private CheckBox agree_checkBox;


    public TwoButtonCheckDialog(Context context, int theme, String titleText, String contenttext,String btnText, boolean isOpen, BtnCallBack btnCallBack) {
        super(context, theme);
        mContext = context;
        mBtnCallBack = btnCallBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
        this.isOpenSkyCard = isOpen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn_pop_layout);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialogText);
        agree_checkBox = findViewById(R.id.agree_checkBox);
        agree_line = findViewById(R.id.agree_line);
        tos = findViewById(R.id.tos);

        if(StringUtil.isNotEmpty(titleText)){
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(contentText)){
            // The text goes through StringUtil.ToDBC and is then parsed as HTML, so tags in the
            // content are shown as styled text; when the content is empty the layout's text stays.
            dialogText.setText(Html.fromHtml(StringUtil.ToDBC(contentText)));
        }


        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(btnText);

        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        // When isOpen is true, the row's visibility is whatever the layout defines.
        if(!isOpenSkyCard){
            setAgreeLineVisibility(true);
        }
        if(StringUtil.isNotEmpty(cancleBtnText)){
            btn_cancle.setText(cancleBtnText);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every confirm press before the visibility check, whether or not the box
                // is checked.
                mBtnCallBack.buttonEvent(getIsCheckedAgree());
                // Example: row visible and box unchecked means the callback gets false and the
                // dialog stays open; row hidden means it always closes.
                if(agree_line.getVisibility() == View.VISIBLE){
                    if(getIsCheckedAgree()){
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBtnCancle != null){
                    mBtnCancle.buttonEvent();
                }
                dismiss();
            }
        });

        tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page address is the fixed HTML5 base URL plus a path, passed under
                // the "web_url" extra.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("web_url", BaseURL.HTML5_DEFAULT_URL+"pt/sky_agreement.html");
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 是否显示签约协议栏
     * @param isVisibility
     */
    public void setAgreeLineVisibility(boolean isVisibility){
        // agree_line is assigned in onCreate, so calling this before the dialog is created throws
        // NullPointerException.
        if(isVisibility){
            agree_line.setVisibility(View.VISIBLE);
        } else {
            agree_line.setVisibility(View.GONE);
        }
    }

    /**
     * 是否选中协议
     */
    public boolean getIsCheckedAgree(){
        // Reads the live checkbox, so it is only valid after onCreate.
        return agree_checkBox.isChecked();
    }

    public interface BtnCallBack{
        /**
         * Receives the checkbox state at the moment confirm was pressed.
         */
        public void buttonEvent(boolean isChecked);
    }

    public interface BtnCancle{
        public void buttonEvent();
    }
}
