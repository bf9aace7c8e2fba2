/*
 * Shows a one-button tip dialog from the recharge tips layout; pressing the button first runs the
 * callback passed to the constructor and then closes the dialog.
 */
package com.torsanor.xdt.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torsanor.xdt.R;

public class RechargeTipsDialog extends Dialog {
    private Context mContext;
    private BtnCallBack mBtnCallBack;

    public RechargeTipsDialog(Context context, int theme, BtnCallBack btnCallBack) {
        super(context, theme);
        mContext = context;
        mBtnCallBack = btnCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_recharge_tips);
        Button btn_ok = findViewById(R.id.btn_know);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is used without a null check, so the constructor must receive a
                // non-null one; it runs before the dialog is dismissed.
                mBtnCallBack.buttonEvent();
                dismiss();
            }
        });
    }

    public interface BtnCallBack{
        public void buttonEvent();
    }
}
