/*
 * Links BackTaxActivity to its layout. It looks up each annotated view by id, casts it to the
 * field's type and stores it on the activity. It then wires the submit button to onViewClicked
 * through a debouncing listener. unbind reverses all of this and may be called only once.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class BackTaxActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BackTaxActivity target;

  private View submitBtnView;

  @UiThread
  public BackTaxActivity_ViewBinding(BackTaxActivity target) {
    // Uses the window's decor view as the root, so any id in the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackTaxActivity_ViewBinding(final BackTaxActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idCardNo = Utils.findRequiredViewAsType(source, R.id.id_card_no, "field 'idCardNo'", EditText.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", EditText.class);
    target.bankDetail = Utils.findRequiredViewAsType(source, R.id.bank_detail, "field 'bankDetail'", EditText.class);
    target.bankCardNo = Utils.findRequiredViewAsType(source, R.id.bank_card_no, "field 'bankCardNo'", EditText.class);
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout, "field 'bankLayout'", LinearLayout.class);
    // The button is found once and used both for the field and for the click wiring. submitBtnView
    // keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.activityBackTax = Utils.findRequiredViewAsType(source, R.id.activity_back_tax, "field 'activityBackTax'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BackTaxActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.imgRight = null;
    target.radioGroup = null;
    target.name = null;
    target.idCardNo = null;
    target.bank = null;
    target.bankDetail = null;
    target.bankCardNo = null;
    target.bankLayout = null;
    target.submitBtn = null;
    target.activityBackTax = null;

    // Removing the listener stops a late click from reaching an activity whose fields are now
    // null.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
