/*
 * Connects the views of an order details layout to fields of OrderDetailsOpenCardActivity and
 * routes clicks on three buttons to that activity's onViewClicked, then undoes both in unbind. The
 * two-argument constructor looks up every view by id under a root view and stores it straight into
 * the activity, so the activity may use those fields only after construction and before unbind.
 * The three button views are also kept here so unbind can detach their listeners. unbind works
 * once per instance; the cleared target field marks that it has already run.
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

public class OrderDetailsOpenCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailsOpenCardActivity target;

  private View view2131231207;

  private View view2131230862;

  private View view2131231338;

  @UiThread
  public OrderDetailsOpenCardActivity_ViewBinding(OrderDetailsOpenCardActivity target) {
    // The window's decor view is the root of the whole activity hierarchy, so every id in the
    // content layout can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsOpenCardActivity_ViewBinding(final OrderDetailsOpenCardActivity target,
      View source) {
    // The base binding runs first and handles the views declared by the parent activity, before
    // this class binds its own.
    super(target, source);

    this.target = target;

    // Reused for each of the three buttons, because each needs both the field assignment and a
    // listener on the same view object.
    View view;
    // Each required lookup throws if the id is missing under source or the view has the wrong
    // class, so a layout that changes breaks here rather than with a later null field.
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.order_money_title = Utils.findRequiredViewAsType(source, R.id.order_money_title, "field 'order_money_title'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    // Bound as a plain View with no type check, so any view class in the layout is accepted.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.acc_pay_layout = Utils.findRequiredViewAsType(source, R.id.acc_pay_layout, "field 'acc_pay_layout'", RelativeLayout.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", RelativeLayout.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_account_pay_money = Utils.findRequiredViewAsType(source, R.id.order_account_pay_money, "field 'order_account_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
    // The description names both the field and the click method, so an error message for a missing
    // view points at both uses.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'order_btn' and method 'onViewClicked'");
    target.order_btn = Utils.castView(view, R.id.order_btn, "field 'order_btn'", Button.class);
    // Kept so unbind can remove this button's listener.
    view2131231207 = view;
    // All three buttons call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by that view. The debouncing listener drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'cancle_btn' and method 'onViewClicked'");
    target.cancle_btn = Utils.castView(view, R.id.cancle_btn, "field 'cancle_btn'", Button.class);
    view2131230862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retry_btn' and method 'onViewClicked'");
    target.retry_btn = Utils.castView(view, R.id.retry_btn, "field 'retry_btn'", Button.class);
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recharge_card_no = Utils.findRequiredViewAsType(source, R.id.recharge_card_no, "field 'recharge_card_no'", RelativeLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", RelativeLayout.class);
    target.orderRamark = Utils.findRequiredViewAsType(source, R.id.order_ramark, "field 'orderRamark'", TextView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", RelativeLayout.class);
    target.orderBatch = Utils.findRequiredViewAsType(source, R.id.order_batch, "field 'orderBatch'", TextView.class);
    target.batchLine = Utils.findRequiredView(source, R.id.batchLine, "field 'batchLine'");
    target.urgeTips = Utils.findRequiredViewAsType(source, R.id.urge_tips, "field 'urgeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsOpenCardActivity target = this.target;
    // A null target means unbind already ran; calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer refers to the activity after
    // unbind.
    this.target = null;

    target.order_state = null;
    target.order_money_title = null;
    target.orderMoney = null;
    target.orderId = null;
    target.order_card_number = null;
    target.order_szt_type = null;
    target.order_pay_type = null;
    target.orderTime = null;
    target.cardNo = null;
    target.third_pay_line_view = null;
    target.third_pay_line = null;
    target.acc_pay_layout = null;
    target.coupon_layout = null;
    target.order_third_pay_money = null;
    target.order_account_pay_money = null;
    target.order_voucher_pay_money = null;
    target.order_state_img = null;
    target.order_btn = null;
    target.cancle_btn = null;
    target.retry_btn = null;
    target.recharge_card_no = null;
    target.remarkLayout = null;
    target.orderRamark = null;
    target.batchLayout = null;
    target.orderBatch = null;
    target.batchLine = null;
    target.urgeTips = null;

    // The listeners capture target, so removing them stops the button views from keeping the
    // activity reachable after unbind.
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131230862.setOnClickListener(null);
    view2131230862 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;

    // The base binding is cleared last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}
