/*
 * Connects RechargeResultSucceedActivity to its layout. The constructor looks up each view by id,
 * casts it and stores it in the matching activity field, and routes complete-button clicks to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and the
 * listener, and it may run only once per binding.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeResultSucceedActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null and uses that to detect a second call.
   */
  private RechargeResultSucceedActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View completeBtnView;

  @UiThread
  public RechargeResultSucceedActivity_ViewBinding(RechargeResultSucceedActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeResultSucceedActivity_ViewBinding(RechargeResultSucceedActivity target,
      View source) {
    // The superclass binding runs before this class's views are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is missing, and
    // castView checks the view's type before the assignment.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'complete_btn' and method 'onViewClicked'");
    target.complete_btn = Utils.castView(view, R.id.complete_btn, "field 'complete_btn'", Button.class);
    completeBtnView = view;
    // The debouncing listener drops rapid repeated taps rather than passing each one to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
    target.result_tx = Utils.findRequiredViewAsType(source, R.id.result_tx, "field 'result_tx'", TextView.class);
    target.amount_title = Utils.findRequiredViewAsType(source, R.id.amount_title, "field 'amount_title'", TextView.class);
    target.detail_time = Utils.findRequiredViewAsType(source, R.id.detail_time, "field 'detail_time'", TextView.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    // The divider and split line are bound as plain View, so no cast is needed.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_account_pay_money = Utils.findRequiredViewAsType(source, R.id.order_account_pay_money, "field 'order_account_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.balance_splitline = Utils.findRequiredView(source, R.id.balance_splitline, "field 'balance_splitline'");
    target.balance_line = Utils.findRequiredViewAsType(source, R.id.balance_line, "field 'balance_line'", RelativeLayout.class);
    target.card_no_layout = Utils.findRequiredViewAsType(source, R.id.card_no_layout, "field 'card_no_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RechargeResultSucceedActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbinding.
    target.complete_btn = null;
    target.recharge_tv = null;
    target.order_number = null;
    target.order_card_number = null;
    target.order_szt_type = null;
    target.order_date = null;
    target.result_tx = null;
    target.amount_title = null;
    target.detail_time = null;
    target.order_pay_type = null;
    target.third_pay_line_view = null;
    target.third_pay_line = null;
    target.order_third_pay_money = null;
    target.order_account_pay_money = null;
    target.order_voucher_pay_money = null;
    target.balance_tv = null;
    target.balance_splitline = null;
    target.balance_line = null;
    target.card_no_layout = null;

    // Removing the listener drops its reference to the activity.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;

    // Superclass cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
