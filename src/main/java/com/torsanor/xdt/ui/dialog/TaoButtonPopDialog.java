/*
 * Shows a single-button result dialog with a message, an optional content line, a custom button
 * label, and a title image that switches to the failure image when isSucceed is false. Values from
 * the constructor or the two setters are read only in onCreate, so setter calls after the dialog
 * is first created do not change what is shown.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsanor.xdt.R;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

public class TaoButtonPopDialog extends Dialog {
    private BtnCallBack mBtnCallBack;
    private String showText = "";
    private String content = "";
    private String btnText;
    private boolean isSucceed;

    /**
     * isSucceed is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public TaoButtonPopDialog(Context context, int theme, String text, String content, String btnText, Boolean isSucceed, BtnCallBack btnCallBack) {
        super(context, theme);
        showText = text;
        mBtnCallBack = btnCallBack;
        this.btnText = btnText;
        this.isSucceed = isSucceed;
        this.content = content;
    }

    public void setShowText(String text){
        showText = text;
    }

    public void setShowContentText(String content){
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tao_pop_layout);
        TextView dialogText = (TextView) findViewById(R.id.dialogText);
        TextView contentText = findViewById(R.id.contentText);
        // A null message is turned into an empty string so the message view shows nothing.
        if(showText == null){
            showText = "";
        }
        if(StringUtil.isNotEmpty(content)){
            contentText.setText(content);
        } else {
            contentText.setVisibility(View.GONE);
        }

        dialogText.setText(showText);

        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(btnText);

        ImageView dialogTitleImg = findViewById(R.id.dialogTitleImg);

        // On success the title image keeps the background from the layout.
        if(!isSucceed){
            dialogTitleImg.setBackgroundResource(R.mipmap.dialog_failure);
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is required and runs before the dialog closes.
                mBtnCallBack.buttonEvent();
                dismiss();
            }
        });
    }

    public interface BtnCallBack{
        public void buttonEvent();
    }

}
