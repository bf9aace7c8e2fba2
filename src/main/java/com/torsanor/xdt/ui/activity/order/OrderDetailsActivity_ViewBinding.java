/*
 * Binds the order details screen's views into fields of an OrderDetailsActivity and wires its
 * clickable views to that activity. The constructor looks up each view by id in the source view
 * and stores it in the matching activity field. For the title image and the order, cancel and
 * retry buttons it also attaches a debouncing listener that forwards the clicked view to
 * onViewClicked(View). Those four views are kept here so unbind can detach their listeners.
 * Binding needs the layout already in place, and unbind may run only once, after which every bound
 * field is null.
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

public class OrderDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private OrderDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the title image; the next three fields
   * do the same for the order, cancel and retry buttons.
   */
  private View imgRightView;

  private View orderBtnView;

  private View cancleBtnView;

  private View retryBtnView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    // The base binding runs first, so the views it binds exist before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, if the
    // id is not in the source hierarchy, so a layout without img_right cannot be bound.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'TitleBtnRight' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView; each typed lookup below does the same
    // check against its own class.
    target.TitleBtnRight = Utils.castView(view, R.id.img_right, "field 'TitleBtnRight'", ImageView.class);
    imgRightView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view itself, so onViewClicked tells the title image
        // and the three buttons apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.order_money_title = Utils.findRequiredViewAsType(source, R.id.order_money_title, "field 'order_money_title'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_szt_type = Utils.findRequiredViewAsType(source, R.id.order_szt_type, "field 'order_szt_type'", TextView.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.cardNo = Utils.findRequiredViewAsType(source, R.id.cardNo, "field 'cardNo'", TextView.class);
    // Bound as a plain View with no type check, like batchLine and recharge_card_no_line below, so
    // any view type in the layout is accepted.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", RelativeLayout.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
    // The local view is reused for each clickable element, so it is copied into its keeping field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.order_btn, "field 'order_btn' and method 'onViewClicked'");
    target.order_btn = Utils.castView(view, R.id.order_btn, "field 'order_btn'", Button.class);
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.exceptionsTips = Utils.findRequiredViewAsType(source, R.id.exceptions_tips, "field 'exceptionsTips'", TextView.class);
    target.recharge_card_no = Utils.findRequiredViewAsType(source, R.id.recharge_card_no, "field 'recharge_card_no'", RelativeLayout.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", RelativeLayout.class);
    target.orderRamark = Utils.findRequiredViewAsType(source, R.id.order_ramark, "field 'orderRamark'", TextView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", RelativeLayout.class);
    target.orderBatch = Utils.findRequiredViewAsType(source, R.id.order_batch, "field 'orderBatch'", TextView.class);
    target.batchLine = Utils.findRequiredView(source, R.id.batchLine, "field 'batchLine'");
    target.order_hint_type = Utils.findRequiredViewAsType(source, R.id.order_hint_type, "field 'order_hint_type'", TextView.class);
    target.recharge_card_no_line = Utils.findRequiredView(source, R.id.recharge_card_no_line, "field 'recharge_card_no_line'");
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TitleBtnRight = null;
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
    target.coupon_layout = null;
    target.order_third_pay_money = null;
    target.order_voucher_pay_money = null;
    target.order_state_img = null;
    target.order_btn = null;
    target.cancle_btn = null;
    target.retry_btn = null;
    target.urge_tips = null;
    target.exceptionsTips = null;
    target.recharge_card_no = null;
    target.remarkLayout = null;
    target.orderRamark = null;
    target.batchLayout = null;
    target.orderBatch = null;
    target.batchLine = null;
    target.order_hint_type = null;
    target.recharge_card_no_line = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    // The base class clears its own bindings last, the reverse of the constructor, where it bound
    // first.
    super.unbind();
  }
}
