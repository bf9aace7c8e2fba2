/*
 * Connects ReturnCardActivity's annotated fields to the views in its layout and routes the clicks
 * on tos, privacy and submit to onViewClicked. The constructor looks up each id and casts it to
 * the field's type; a missing or mistyped view stops binding with an exception that names the
 * field. The three clickable views are also stored in their own fields so that unbind can detach
 * their listeners. unbind nulls every field it set and may run only once.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.ClearEditText;

public class ReturnCardActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null afterwards, which marks the bindings as cleared.
     */
    private ReturnCardActivity target;

    /**
     * Holds the tos view so unbind can remove its listener.
     */
    private View view2131231471;

    /**
     * Holds the privacy view, for the same reason.
     */
    private View view2131231270;

    /**
     * Holds the submit view, for the same reason.
     */
    private View view2131231418;

    @UiThread
    public ReturnCardActivity_ViewBinding(ReturnCardActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnCardActivity_ViewBinding(final ReturnCardActivity target, View source) {
        // Lets the base binding attach its own views before this class binds the screen's fields.
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a ClearEditText; the message names
        // etName.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.linearLayout01 = Utils.findRequiredViewAsType(source, R.id.linearLayout01, "field 'linearLayout01'", LinearLayout.class);
        target.etAcc = Utils.findRequiredViewAsType(source, R.id.et_acc, "field 'etAcc'", ClearEditText.class);
        target.linearLayout02 = Utils.findRequiredViewAsType(source, R.id.linearLayout02, "field 'linearLayout02'", LinearLayout.class);
        target.etBank = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etBank'", ClearEditText.class);
        target.rightArrow2 = Utils.findRequiredViewAsType(source, R.id.right_arrow_2, "field 'rightArrow2'", ImageView.class);
        target.craditCardType = Utils.findRequiredViewAsType(source, R.id.cradit_card_type, "field 'craditCardType'", TextView.class);
        target.craditTypeLayout = Utils.findRequiredViewAsType(source, R.id.cradit_type_layout, "field 'craditTypeLayout'", LinearLayout.class);
        target.etCradit = Utils.findRequiredViewAsType(source, R.id.et_cradit, "field 'etCradit'", ClearEditText.class);
        target.linearLayout03 = Utils.findRequiredViewAsType(source, R.id.linearLayout03, "field 'linearLayout03'", LinearLayout.class);
        target.etBranch = Utils.findRequiredViewAsType(source, R.id.et_branch, "field 'etBranch'", ClearEditText.class);
        target.linearLayout04 = Utils.findRequiredViewAsType(source, R.id.linearLayout04, "field 'linearLayout04'", LinearLayout.class);
        target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_checkBox, "field 'agreeCheckBox'", CheckBox.class);
        target.conditionTextView = Utils.findRequiredViewAsType(source, R.id.condition_textView, "field 'conditionTextView'", TextView.class);
        // The plain view is looked up first and cast separately because it is also kept for its
        // click listener.
        view = Utils.findRequiredView(source, R.id.tos, "field 'tos' and method 'onViewClicked'");
        target.tos = Utils.castView(view, R.id.tos, "field 'tos'", TextView.class);
        view2131231471 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
        // quick double tap on submit sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
        target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
        view2131231270 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.agreeLine = Utils.findRequiredViewAsType(source, R.id.agree_line, "field 'agreeLine'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
        view2131231418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReturnCardActivity target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call sees the bindings as gone.
        this.target = null;

        target.etName = null;
        target.linearLayout01 = null;
        target.etAcc = null;
        target.linearLayout02 = null;
        target.etBank = null;
        target.rightArrow2 = null;
        target.craditCardType = null;
        target.craditTypeLayout = null;
        target.etCradit = null;
        target.linearLayout03 = null;
        target.etBranch = null;
        target.linearLayout04 = null;
        target.agreeCheckBox = null;
        target.conditionTextView = null;
        target.tos = null;
        target.privacy = null;
        target.agreeLine = null;
        target.submitBtn = null;

        // Removes each listener so the views no longer hold a reference back to the activity.
        view2131231471.setOnClickListener(null);
        view2131231471 = null;
        view2131231270.setOnClickListener(null);
        view2131231270 = null;
        view2131231418.setOnClickListener(null);
        view2131231418 = null;

        // The base class clears its own bindings last.
        super.unbind();
    }
}
