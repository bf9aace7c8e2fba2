/*
 * Binds the move-money order details views into fields of an OrderDetailsMoveMoneyActivity and
 * sends clicks on the order button to its onViewClicked(). Each view is looked up by id in the
 * source view and must exist with the expected type. Only the order button gets a listener, and
 * that button is kept so unbind can detach it. unbind may run once; it clears the activity's
 * fields and then the base binding.
 */
package com.torsanor.xdt.ui.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class OrderDetailsMoveMoneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderDetailsMoveMoneyActivity target;

  private View orderBtnView;

  @UiThread
  public OrderDetailsMoveMoneyActivity_ViewBinding(OrderDetailsMoveMoneyActivity target) {
    // Uses the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsMoveMoneyActivity_ViewBinding(final OrderDetailsMoveMoneyActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
    // findRequiredView throws IllegalStateException, with this description in the message, if
    // order_btn is missing.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'order_btn' and method 'onViewClicked'");
    target.order_btn = Utils.castView(view, R.id.order_btn, "field 'order_btn'", Button.class);
    orderBtnView = view;
    // Debounced so a quick double tap reaches onViewClicked only once; the clicked view is not
    // passed on, because the method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailsMoveMoneyActivity target = this.target;
    // A second call throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_state = null;
    target.orderMoney = null;
    target.orderId = null;
    target.order_card_number = null;
    target.order_szt_type = null;
    target.orderTime = null;
    target.order_state_img = null;
    target.order_btn = null;

    // Removing the listener drops the activity reference that the button held through it.
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;

    super.unbind();
  }
}
