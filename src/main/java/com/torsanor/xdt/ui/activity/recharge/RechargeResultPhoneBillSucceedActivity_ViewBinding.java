/*
 * Connects the activity's view fields to views found by id and routes clicks on the complete
 * button to onViewClicked. unbind reverses all of it. The one-argument constructor searches the
 * window's decor view, and the other searches a given root. Each required lookup throws if the
 * view is missing or has the wrong type, and the error message names the field.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeResultPhoneBillSucceedActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; set to null once that is done, which marks the
   * bindings as cleared.
   */
  private RechargeResultPhoneBillSucceedActivity target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131230909;

  @UiThread
  public RechargeResultPhoneBillSucceedActivity_ViewBinding(
      RechargeResultPhoneBillSucceedActivity target) {
    // The decor view is the root of the whole window, so every view in the content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeResultPhoneBillSucceedActivity_ViewBinding(
      final RechargeResultPhoneBillSucceedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dialogTitleImg = Utils.findRequiredViewAsType(source, R.id.dialogTitleImg, "field 'dialogTitleImg'", ImageView.class);
    // The button is fetched as a plain View so the same reference can be both cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.complete_btn, "field 'complete_btn' and method 'onViewClicked'");
    target.complete_btn = Utils.castView(view, R.id.complete_btn, "field 'complete_btn'", Button.class);
    view2131230909 = view;
    // The debouncing listener drops extra clicks that arrive before it re-enables, so one quick
    // double tap does not broadcast twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
    target.result_tx = Utils.findRequiredViewAsType(source, R.id.result_tx, "field 'result_tx'", TextView.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    // Bound as a plain View, matching the field's declared type.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeResultPhoneBillSucceedActivity target = this.target;
    // Calling unbind a second time fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleImg = null;
    target.complete_btn = null;
    target.orderMoney = null;
    target.payMoney = null;
    target.order_number = null;
    target.order_card_number = null;
    target.order_szt_type = null;
    target.order_date = null;
    target.result_tx = null;
    target.order_pay_type = null;
    target.third_pay_line_view = null;
    target.third_pay_line = null;
    target.order_third_pay_money = null;
    target.order_voucher_pay_money = null;

    // Removing the listener drops the button's reference to the activity through the click
    // callback.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
