/*
 * Shows a dialog with an optional title and HTML message, plus a wheel for picking an hour label
 * from "00" to "23", and returns the picked label through BtnCallBack on confirm. The constructors
 * only store labels and callbacks. onCreate fills the wheel from getHour(23) and sets a listener
 * that keeps the latest selection in result. Confirm passes that result on before dismissing.
 * Cancel runs the optional BtnCancle and dismisses without reporting a value.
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
import com.torsanor.xdt.ui.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import szt.uniriho.com.isztlibrary.utils.StringUtil;

/**
 * 自定义的对话框(有两个按钮的滚轮选择)
 *
 */
public class TwoButtonWheelviewDialog extends Dialog {
    private BtnCallBack mBtnCallBack;
    private BtnCancle mBtnCancle;
    private String btnText;
    private String cancleBtnText;
    private String titleText;
    private Context mContext;
    private TextView dialogText, dialog_title;
    private String contentText;
    /**
     * Holds the last wheel item reported by the listener. It starts as "00", the first item, and
     * stays "00" unless the wheel reports another selection.
     */
    private String result = "00";

    public TwoButtonWheelviewDialog(Context context, int theme, String titleText, String contenttext, String btnText, BtnCallBack callBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    public TwoButtonWheelviewDialog(Context context, int theme, String titleText, String contenttext, String btnText, BtnCallBack callBack, BtnCancle cancleBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.mBtnCancle = cancleBack;
        this.btnText = btnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    public TwoButtonWheelviewDialog(Context context, int theme, String titleText, String contenttext, String btnText, String cancleBtnText, BtnCallBack callBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        this.btnText = btnText;
        this.cancleBtnText = cancleBtnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    public TwoButtonWheelviewDialog(Context context, int theme, String titleText, String contenttext, String btnText, String cancleBtnText, BtnCallBack callBack, BtnCancle cancelBack) {
        super(context, theme);
        this.mContext = context;
        mBtnCallBack = callBack;
        mBtnCancle = cancelBack;
        this.btnText = btnText;
        this.cancleBtnText = cancleBtnText;
        this.titleText = titleText;
        this.contentText = contenttext;
    }

    /**
     * Builds two-digit labels from "00" up to flag. For example, flag 3 gives "00","01","02","03",
     * and flag 23 gives 24 entries. A flag of 0 or less gives only "00".
     */
    private List<String> getHour(int flag) {
        List<String> minute = new ArrayList<>();
        minute.add("00");
        for (int i = 1; i <= flag; i++) {
            // Numbers below 10 get a leading zero, so 7 becomes "07" and every label is two
            // characters while flag stays below 100.
            minute.add(i < 10 ? "0" + i : i + "");
        }
        return minute;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn_wheel_layout);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialogText);
        if (StringUtil.isNotEmpty(titleText)) {
            dialog_title.setText(titleText);
        } else {
            dialog_title.setVisibility(View.GONE);
        }
        if (StringUtil.isNotEmpty(contentText)) {
            dialogText.setText(Html.fromHtml(StringUtil.ToDBC(contentText)));
        } else {
            // Unlike TwoButtonTipsDialog, an empty message hides the message view entirely.
            dialogText.setVisibility(View.GONE);
        }
        WheelView wheelview = (WheelView) findViewById(R.id.wheelview);
        wheelview.setOffset(1);
        wheelview.setItems(getHour(23));
        wheelview.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Each reported selection overwrites result, so confirm always sends the most
                // recent item rather than its index.
                result = item;
            }
        });
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setText(btnText);
        Button btn_cancle = (Button) findViewById(R.id.btn_cancle);
        if (StringUtil.isNotEmpty(cancleBtnText)) {
            btn_cancle.setText(cancleBtnText);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen label is handed over before dismiss is requested, so the callback
                // sees the value the wheel last reported.
                mBtnCallBack.buttonEvent(result);
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel callback exists only when a constructor taking BtnCancle was used;
                // otherwise cancel just closes.
                if (mBtnCancle != null) {
                    mBtnCancle.buttonEvent();
                }
                dismiss();
            }
        });
    }

    public interface BtnCancle {
        void buttonEvent();
    }

    /**
     * Receives the chosen hour label as text, for example "07", not as a number.
     */
    public interface BtnCallBack {
        void buttonEvent(String result);
    }
}
