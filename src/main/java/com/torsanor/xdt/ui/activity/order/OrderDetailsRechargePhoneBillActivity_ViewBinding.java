/*
 * Connects the phone-bill recharge order details activity to its layout. The constructor looks up
 * each required view by id inside the source view and stores it in the activity's fields. It also
 * attaches debounced click listeners to the title right image and the three buttons, and each
 * listener forwards the clicked view to the activity's onViewClicked. The four clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind clears
 * the activity's view fields, drops the listeners, then calls the base binding's unbind.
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

public class OrderDetailsRechargePhoneBillActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private OrderDetailsRechargePhoneBillActivity target;

  /**
   * This field and the three View fields below hold the clickable views only so that unbind can
   * remove their listeners. The activity's own field for each view is nulled separately.
   */
  private View imgRightView;

  private View orderBtnView;

  private View cancleBtnView;

  private View retryBtnView;

  @UiThread
  public OrderDetailsRechargePhoneBillActivity_ViewBinding(OrderDetailsRechargePhoneBillActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsRechargePhoneBillActivity_ViewBinding(final OrderDetailsRechargePhoneBillActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message carries the field and method
    // named in the description string. A layout without img_right therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.img_right, "field 'TitleBtnRight' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView. The same View reference is then also
    // kept for listener cleanup.
    target.TitleBtnRight = Utils.castView(view, R.id.img_right, "field 'TitleBtnRight'", ImageView.class);
    imgRightView = view;
    // Clicks go through Butter Knife's debouncing listener, which drops clicks that arrive while
    // an earlier one is still pending. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which does the lookup and the type check in
    // one step and attaches no listener.
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.order_money, "field 'orderMoney'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.order_card_number = Utils.findRequiredViewAsType(source, R.id.order_card_number, "field 'order_card_number'", TextView.class);
    target.order_phone_type = Utils.findRequiredViewAsType(source, R.id.order_phone_type, "field 'order_phone_type'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.order_state_img = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'order_state_img'", ImageView.class);
    // order_btn, cancle_btn and retry_btn follow the img_right pattern. Each one forwards to the
    // same onViewClicked and passes the clicked view as the argument.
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
    // third_pay_line_view and batchLine are bound as plain View with no type check, unlike the
    // typed lookups around them.
    target.third_pay_line_view = Utils.findRequiredView(source, R.id.third_pay_line_view, "field 'third_pay_line_view'");
    target.third_pay_line = Utils.findRequiredViewAsType(source, R.id.third_pay_line, "field 'third_pay_line'", RelativeLayout.class);
    target.order_pay_type = Utils.findRequiredViewAsType(source, R.id.order_pay_type, "field 'order_pay_type'", TextView.class);
    target.order_third_pay_money = Utils.findRequiredViewAsType(source, R.id.order_third_pay_money, "field 'order_third_pay_money'", TextView.class);
    target.order_voucher_pay_money = Utils.findRequiredViewAsType(source, R.id.order_voucher_pay_money, "field 'order_voucher_pay_money'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", RelativeLayout.class);
    target.orderRamark = Utils.findRequiredViewAsType(source, R.id.order_ramark, "field 'orderRamark'", TextView.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batchLayout, "field 'batchLayout'", RelativeLayout.class);
    target.orderBatch = Utils.findRequiredViewAsType(source, R.id.order_batch, "field 'orderBatch'", TextView.class);
    target.batchLine = Utils.findRequiredView(source, R.id.batchLine, "field 'batchLine'");
    target.urgeTips = Utils.findRequiredViewAsType(source, R.id.urge_tips, "field 'urgeTips'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsRechargePhoneBillActivity target = this.target;
    // Makes a second unbind fail with an exception instead of touching already-cleared state.
    // target is cleared before any other work, so the guard holds even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each activity field stops the activity from keeping references to these views after
    // unbinding.
    target.TitleBtnRight = null;
    target.order_state = null;
    target.orderMoney = null;
    target.payMoney = null;
    target.orderId = null;
    target.order_card_number = null;
    target.order_phone_type = null;
    target.orderTime = null;
    target.order_state_img = null;
    target.order_btn = null;
    target.cancle_btn = null;
    target.retry_btn = null;
    target.third_pay_line_view = null;
    target.third_pay_line = null;
    target.order_pay_type = null;
    target.order_third_pay_money = null;
    target.order_voucher_pay_money = null;
    target.remarkLayout = null;
    target.orderRamark = null;
    target.batchLayout = null;
    target.orderBatch = null;
    target.batchLine = null;
    target.urgeTips = null;

    // Listeners must be removed because each anonymous listener holds the activity through the
    // captured target parameter.
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;

    // The base unbind runs last, after this class's own references are cleared.
    super.unbind();
  }
}
