/*
 * Looks up each widget of the trade detail screen in a given root view, stores it in the matching
 * field of a TradeDetailActivity, and wires clicks on the submit button to the activity's
 * onViewClicked. The two constructors differ only in the root: the one-argument form uses the
 * activity window's decor view. unbind reverses all of this in one pass. It nulls every field,
 * detaches the click listener and then calls the base class unbind, and it can succeed only once
 * per binding.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class TradeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private TradeDetailActivity target;

  /**
   * Keeps the submit button view so unbind can remove the click listener installed on it.
   */
  private View view2131231418;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailActivity_ViewBinding(final TradeDetailActivity target, View source) {
    // The base binding runs first, so the fields it owns are bound before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // from source or the view has a different type. A layout change that drops or retypes one of
    // these views therefore breaks binding at construction.
    target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'orderStateImg'", ImageView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.consumeMoney = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consumeMoney'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.returnMoney = Utils.findRequiredViewAsType(source, R.id.return_money, "field 'returnMoney'", TextView.class);
    target.tradeAddress = Utils.findRequiredViewAsType(source, R.id.trade_address, "field 'tradeAddress'", TextView.class);
    // The divider views are fetched with findRequiredView and no type check, so any view type
    // under these ids is accepted.
    target.payTypeLine = Utils.findRequiredView(source, R.id.pay_type_line, "field 'payTypeLine'");
    target.payTypeText = Utils.findRequiredViewAsType(source, R.id.pay_type_text, "field 'payTypeText'", TextView.class);
    target.payTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payTypeTv'", TextView.class);
    target.payTypeLayout = Utils.findRequiredViewAsType(source, R.id.pay_type_layout, "field 'payTypeLayout'", RelativeLayout.class);
    target.payNoLine = Utils.findRequiredView(source, R.id.pay_no_line, "field 'payNoLine'");
    target.payNoText = Utils.findRequiredViewAsType(source, R.id.pay_no_text, "field 'payNoText'", TextView.class);
    target.payNo = Utils.findRequiredViewAsType(source, R.id.pay_no, "field 'payNo'", TextView.class);
    target.payNoLayout = Utils.findRequiredViewAsType(source, R.id.pay_no_layout, "field 'payNoLayout'", RelativeLayout.class);
    target.tradeTime = Utils.findRequiredViewAsType(source, R.id.trade_time, "field 'tradeTime'", TextView.class);
    // The submit button is looked up once and used twice: cast for the btnSubmit field and used as
    // the target of the click listener. The description names both uses, so a missing id reports
    // both.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    view2131231418 = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so rapid
    // taps do not call onViewClicked many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.activityTradeDetail = Utils.findRequiredViewAsType(source, R.id.activity_trade_detail, "field 'activityTradeDetail'", LinearLayout.class);
    target.couponMoney = Utils.findRequiredViewAsType(source, R.id.coupon_money, "field 'couponMoney'", TextView.class);
    target.benefitMoney = Utils.findRequiredViewAsType(source, R.id.benefit_money, "field 'benefitMoney'", TextView.class);
    target.withholdingMoney = Utils.findRequiredViewAsType(source, R.id.withholding_money, "field 'withholdingMoney'", TextView.class);
    target.layoutCouponMoney = Utils.findRequiredViewAsType(source, R.id.layout_coupon_money, "field 'layoutCouponMoney'", RelativeLayout.class);
    target.layoutBenefitMoney = Utils.findRequiredViewAsType(source, R.id.layout_benefit_money, "field 'layoutBenefitMoney'", RelativeLayout.class);
    target.layoutReturnMoney = Utils.findRequiredViewAsType(source, R.id.layout_return_money, "field 'layoutReturnMoney'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TradeDetailActivity target = this.target;
    // A second unbind finds target null and throws rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderStateImg = null;
    target.orderState = null;
    target.consumeMoney = null;
    target.payMoney = null;
    target.returnMoney = null;
    target.tradeAddress = null;
    target.payTypeLine = null;
    target.payTypeText = null;
    target.payTypeTv = null;
    target.payTypeLayout = null;
    target.payNoLine = null;
    target.payNoText = null;
    target.payNo = null;
    target.payNoLayout = null;
    target.tradeTime = null;
    target.btnSubmit = null;
    target.activityTradeDetail = null;
    target.couponMoney = null;
    target.benefitMoney = null;
    target.withholdingMoney = null;
    target.layoutCouponMoney = null;
    target.layoutBenefitMoney = null;
    target.layoutReturnMoney = null;

    // Removing the listener drops the anonymous listener's reference to the activity before the
    // view reference itself is cleared.
    view2131231418.setOnClickListener(null);
    view2131231418 = null;

    // The base class unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
