/*
 * Shows a two-button tip as a full Activity rather than a Dialog, reading its title, content and
 * button labels from the extras of the launching Intent. Both buttons only finish the activity, so
 * no choice is reported back to whoever started it.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Activity;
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
public class TwoButtonTipsActivityDialog extends Activity {

    private String btnText;
    private String cancleBtnText;
    private String titleText;
    private Context mContext;
    private TextView dialogText, dialog_title;
    private String contentText;


    /**
     * The extra keys must match the names used here. A missing extra leaves its field null, which
     * hides the title, or keeps the layout's content text and cancel label.
     */
    private void getData() {
        titleText = getIntent().getStringExtra("titleText");
        contentText = getIntent().getStringExtra("contentText");
        btnText = getIntent().getStringExtra("btnText");
        cancleBtnText = getIntent().getStringExtra("cancleBtnText");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_btn_pop_layout);
        // This must run before the fields below are read, because they are only filled from the
        // Intent here.
        getData();
        this.mContext = this;
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialogText);
        if (StringUtil.isNotEmpty(titleText)) {
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(contentText)) {
            // Content passes through StringUtil.ToDBC and is then parsed as HTML, so markup such
            // as <b> shows as styled text.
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
                // Both buttons end the activity the same way, so the caller cannot tell which one
                // was pressed.
                finish();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
