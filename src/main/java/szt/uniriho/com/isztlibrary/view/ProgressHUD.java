/*
 * Dialog that shows a loading layout with an optional message.
 */
package szt.uniriho.com.isztlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import szt.uniriho.com.isztlibrary.R;

/**
 * 加载中提示框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context);
        dialog.setContentView(R.layout.progress_hud);
        TextView text = (TextView) dialog.findViewById(R.id.progress_message);
        // A null or empty message hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        } else {
            text.setText(message);
        }
        dialog.setCancelable(cancelable);
        // The dialog is shown immediately, and the caller keeps the returned dialog to dismiss it.
        dialog.show();
        return dialog;
    }
}
