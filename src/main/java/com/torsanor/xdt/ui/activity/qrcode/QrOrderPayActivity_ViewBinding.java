/*
 * Wires QrOrderPayActivity's annotated view fields and click handler. The constructor finds each
 * required view by id in the source view and casts it to the field's type. It gives unfold_line
 * and pay_btn debouncing click listeners that both call onViewClicked. unbind nulls the fields and
 * listeners and then calls the parent unbind, and a second call throws.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class QrOrderPayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private QrOrderPayActivity target;

  private View view2131231520;

  private View view2131231238;

  @UiThread
  public QrOrderPayActivity_ViewBinding(QrOrderPayActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrOrderPayActivity_ViewBinding(QrOrderPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iconCard = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'iconCard'", ImageView.class);
    target.rechargeMoneyTv = Utils.findRequiredViewAsType(source, R.id.recharge_money_tv, "field 'rechargeMoneyTv'", TextView.class);
    target.rechargeCardType = Utils.findRequiredViewAsType(source, R.id.recharge_card_type, "field 'rechargeCardType'", TextView.class);
    target.payTypeLine = Utils.findRequiredViewAsType(source, R.id.pay_type_line, "field 'payTypeLine'", RecyclerView.class);
    View view;
    // The same view object fills unfoldLine and receives the click listener. It is kept in a field
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.unfold_line, "field 'unfoldLine' and method 'onViewClicked'");
    target.unfoldLine = Utils.castView(view, R.id.unfold_line, "field 'unfoldLine'", RelativeLayout.class);
    view2131231520 = view;
    // DebouncingOnClickListener passes the view to doClick, and onViewClicked tells the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payLine = Utils.findRequiredViewAsType(source, R.id.pay_line, "field 'payLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrOrderPayActivity target = this.target;
    // target is set to null below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCard = null;
    target.rechargeMoneyTv = null;
    target.rechargeCardType = null;
    target.payTypeLine = null;
    target.unfoldLine = null;
    target.payLine = null;
    target.payBtn = null;

    // The listeners are removed from the kept views because the target fields are already null at
    // this point.
    view2131231520.setOnClickListener(null);
    view2131231520 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;

    super.unbind();
  }
}
