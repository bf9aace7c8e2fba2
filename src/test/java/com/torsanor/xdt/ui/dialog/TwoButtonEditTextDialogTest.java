/*
 * Shows TwoButtonEditTextDialog over one activity and confirms it. Each confirmation is recorded
 * in `results` as "remark:changed", so one string checks both the remark and whether it counted as
 * changed. A second test checks the length limit of the numeric type.
 */
package com.torsanor.xdt.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.torsanor.xdt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Renaming a card: the remark counts as changed only when it differs from the one given; the
 * numeric type takes at most five digits.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoButtonEditTextDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    private TwoButtonEditTextDialog show(int type, String initial) {
        TwoButtonEditTextDialog dialog = new TwoButtonEditTextDialog(activity, 0, type, "备注", initial, "确定",
                new TwoButtonEditTextDialog.BtnCallBack() {
                    @Override
                    public void buttonRemarkEvent(String remark, boolean isChanged) {
                        // Results are recorded in confirmation order, which the joined string in
                        // the first test depends on.
                        results.add(remark + ":" + isChanged);
                    }
                });
        dialog.show();
        return dialog;
    }

    @Test
    public void remarkChangedOnlyWhenItDiffers() {
        // Confirming the untouched initial remark reports it as not changed.
        show(0, "上班卡").findViewById(R.id.btn_ok).performClick();
        TwoButtonEditTextDialog edited = show(0, "上班卡");
        ((EditText) edited.findViewById(R.id.dialog_edit)).setText("学生卡");
        edited.findViewById(R.id.btn_ok).performClick();
        // With no initial remark, confirming the empty field reports an empty remark as changed,
        // the ":true" entry.
        show(0, null).findViewById(R.id.btn_ok).performClick();
        assertEquals("[上班卡:false, 学生卡:true, :true]", results.toString());
    }

    @Test
    public void numericTypeKeepsFiveCharacters() {
        EditText edit = (EditText) show(1, null).findViewById(R.id.dialog_edit);
        // Type 1 cuts seven typed digits down to the first five, "12345".
        edit.setText("1234567");
        assertEquals("12345", edit.getText().toString());
    }
}
