/*
 * Looks up each required view of RechargeReplenishOrderDetailsActivity by resource id and stores
 * it in that activity's fields. It also routes taps on order_btn, cancle_btn and retry_btn to the
 * activity's single onViewClicked handler through debouncing listeners. The constructor has to run
 * after the activity's layout is in place, because every lookup is required and fails if its id is
 * absent. unbind reverses the work: it nulls each field, detaches the three listeners and then
 * lets the base binding clear its own views, and it may be called only once.
 */
package com.torsanor.xdt.ui.activity.order;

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

public class RechargeReplenishOrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, so null means the bindings were already cleared.
   */
  private RechargeReplenishOrderDetailsActivity target;

  /**
   * The three clickable views are kept here as well as in the target's fields, so unbind can still
   * remove their listeners after it has nulled those fields.
   */
  private View orderBtnView;
  private View cancleBtnView;
  private View retryBtnView;

  /**
   * Searches the whole window through its decor view, so any id in the activity's layout is found.
   */
  @UiThread
  public RechargeReplenishOrderDetailsActivity_ViewBinding(RechargeReplenishOrderDetailsActivity
                                                               target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeReplenishOrderDetailsActivity_ViewBinding(final RechargeReplenishOrderDetailsActivity
                                                               target, View source) {
    // The base binding runs first, so the views shared through BaseActivity are bound before this
    // class's own views.
    super(target, source);

    this.target = target;

    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    // third_pay_line_view is fetched as a plain View with no cast, so any widget type with this id
    // is accepted.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_account_pay_money = Utils.findRequiredViewAsType(source, R.id.order_account_pay_money, "field 'order_account_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
    View view;
    // The description names both the field and the handler; the lookup puts it into the exception
    // message if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'order_btn' and method 'onViewClicked'");
    target.order_btn = Utils.castView(view, R.id.order_btn, "field 'order_btn'", Button.class);
    orderBtnView = view;
    // The debouncing listener ignores further clicks on any debounced view until it re-enables
    // itself on the main thread, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same handler, so the activity has to tell them apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'cancle_btn' and method 'onViewClicked'");
    target.cancle_btn = Utils.castView(view, R.id.cancle_btn, "field 'cancle_btn'", Button.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retry_btn' and method 'onViewClicked'");
    target.retry_btn = Utils.castView(view, R.id.retry_btn, "field 'retry_btn'", Button.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.urge_tips = Utils.findRequiredViewAsType(source, R.id.urge_tips, "field 'urge_tips'", TextView.class);
    target.recharge_card_no = Utils.findRequiredViewAsType(source, R.id.recharge_card_no, "field 'recharge_card_no'", RelativeLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", RelativeLayout.class);
    target.orderRamark = Utils.findRequiredViewAsType(source, R.id.order_ramark, "field 'orderRamark'", TextView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", RelativeLayout.class);
    target.orderBatch = Utils.findRequiredViewAsType(source, R.id.order_batch, "field 'orderBatch'", TextView.class);
    target.batchLine = Utils.findRequiredView(source, R.id.batchLine, "field 'batchLine'");
  }

  @Override
  public void unbind() {
    RechargeReplenishOrderDetailsActivity target = this.target;
    // A second unbind reaches this check and throws instead of clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a nested or repeated call fails on the check
    // above.
    this.target = null;

    target.order_state = null;
    target.orderMoney = null;
    target.orderId = null;
    target.order_card_number = null;
    target.order_szt_type = null;
    target.order_pay_type = null;
    target.orderTime = null;
    target.third_pay_line_view = null;
    target.third_pay_line = null;
    target.order_third_pay_money = null;
    target.order_account_pay_money = null;
    target.order_voucher_pay_money = null;
    target.order_state_img = null;
    target.order_btn = null;
    target.cancle_btn = null;
    target.retry_btn = null;
    target.urge_tips = null;
    target.recharge_card_no = null;
    target.remarkLayout = null;
    target.orderRamark = null;
    target.batchLayout = null;
    target.orderBatch = null;
    target.batchLine = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable after unbind.
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    // The base class unbinds last, after every subclass reference is gone.
    super.unbind();
  }
}
