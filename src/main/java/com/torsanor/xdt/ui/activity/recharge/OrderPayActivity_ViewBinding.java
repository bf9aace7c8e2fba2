/*
 * Binds the views of an OrderPayActivity from a view tree into its fields and sends clicks on four
 * of them to its onViewClicked. unbind undoes all of this. The constructor looks up each id in
 * source, and ButterKnife's Utils throws if a required view is missing or has the wrong type. The
 * four clickable views are kept in fields of this class so that unbind can detach their listeners.
 * unbind may run only once; a second call throws because target is already null.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class OrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is the activity being bound. The constructor sets it and unbind clears it first, and
   * unbind uses the null value to detect a repeated call.
   */
  private OrderPayActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them. The four fields
   * hold unfold_line, recharge_voicher_rl, pay_btn and balance_rl, in that order.
   */
  private View view2131231520;

  private View view2131231309;

  private View view2131231238;

  private View view2131230794;

  @UiThread
  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // Binds against the window's decor view, so the layout must already be set, because every
    // lookup below requires its id to be present.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    // The base binding runs first, so the fields it binds are set before this class's own fields.
    super(target, source);

    this.target = target;

    target.pay_line = Utils.findRequiredViewAsType(source, R.id.pay_line, "field 'pay_line'", LinearLayout.class);
    target.pay_type_line = Utils.findRequiredViewAsType(source, R.id.pay_type_line, "field 'pay_type_line'", RecyclerView.class);
    View view;
    // Uses findRequiredView and then castView instead of findRequiredViewAsType, because the raw
    // View is also needed to attach the click listener and to store it for unbind.
    view = Utils.findRequiredView(source, R.id.unfold_line, "field 'unfold_line' and method 'onViewClicked'");
    target.unfold_line = Utils.castView(view, R.id.unfold_line, "field 'unfold_line'", RelativeLayout.class);
    view2131231520 = view;
    // All four clickable views share onViewClicked, which receives the clicked view as its
    // argument. The debouncing listener filters out rapid repeat clicks before forwarding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lable_pay_type = Utils.findRequiredViewAsType(source, R.id.lable_pay_type, "field 'lable_pay_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_voicher_rl, "field 'recharge_voicher_rl' and method 'onViewClicked'");
    target.recharge_voicher_rl = Utils.castView(view, R.id.recharge_voicher_rl, "field 'recharge_voicher_rl'", RelativeLayout.class);
    view2131231309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'pay_btn' and method 'onViewClicked'");
    target.pay_btn = Utils.castView(view, R.id.pay_btn, "field 'pay_btn'", Button.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_rl, "field 'balance_rl' and method 'onViewClicked'");
    target.balance_rl = Utils.castView(view, R.id.balance_rl, "field 'balance_rl'", RelativeLayout.class);
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views get no listener here, so unbind only nulls them.
    target.recharge_money_tv = Utils.findRequiredViewAsType(source, R.id.recharge_money_tv, "field 'recharge_money_tv'", TextView.class);
    target.recharge_card_type = Utils.findRequiredViewAsType(source, R.id.recharge_card_type, "field 'recharge_card_type'", TextView.class);
    target.icon_card = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'icon_card'", ImageView.class);
    target.balance_tv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'balance_tv'", TextView.class);
    target.recharge_voicher_tv = Utils.findRequiredViewAsType(source, R.id.recharge_voicher_tv, "field 'recharge_voicher_tv'", TextView.class);
    target.recharge_tv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'recharge_tv'", TextView.class);
    target.agree_balance = Utils.findRequiredViewAsType(source, R.id.agree_balance, "field 'agree_balance'", CheckBox.class);
    target.agree_vouchers = Utils.findRequiredViewAsType(source, R.id.agree_vouchers, "field 'agree_vouchers'", CheckBox.class);
    target.cardRechargeProcessLayout = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'cardRechargeProcessLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // A second unbind arrives here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_line = null;
    target.pay_type_line = null;
    target.unfold_line = null;
    target.lable_pay_type = null;
    target.recharge_voicher_rl = null;
    target.pay_btn = null;
    target.balance_rl = null;
    target.recharge_money_tv = null;
    target.recharge_card_type = null;
    target.icon_card = null;
    target.balance_tv = null;
    target.recharge_voicher_tv = null;
    target.recharge_tv = null;
    target.agree_balance = null;
    target.agree_vouchers = null;
    target.cardRechargeProcessLayout = null;

    // Listeners are removed before the fields are nulled, so the views stop holding the anonymous
    // listeners that reference target.
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
    view2131231309.setOnClickListener(null);
    view2131231309 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
