/*
 * Connects BindCardDetailsActivity's ButterKnife fields to the views in its layout and wires the
 * bind button to onViewClicked; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the search root, and the two-argument constructor does the lookups.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class BindCardDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BindCardDetailsActivity target;

  /**
   * Keeps the bind button so that unbind can remove its click listener after the target's fields
   * have been cleared.
   */
  private View view7f08005f;

  @UiThread
  public BindCardDetailsActivity_ViewBinding(BindCardDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCardDetailsActivity_ViewBinding(final BindCardDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field if the id is missing or the
    // view has another type, so the layout and the field types must match.
    target.iconCard = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'iconCard'", ImageView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardType'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", TextView.class);
    target.cardMoney = Utils.findRequiredViewAsType(source, R.id.card_money, "field 'cardMoney'", TextView.class);
    target.cardMinAmount = Utils.findRequiredViewAsType(source, R.id.card_min_amount, "field 'cardMinAmount'", TextView.class);
    target.cardAutoRechargeConsume = Utils.findRequiredViewAsType(source, R.id.card_auto_recharge_consume, "field 'cardAutoRechargeConsume'", TextView.class);
    target.advanceCardInfo = Utils.findRequiredViewAsType(source, R.id.advance_card_info, "field 'advanceCardInfo'", LinearLayout.class);
    // A single lookup serves both the field and the click handler, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.bind_btn, "field 'bindBtn' and method 'onViewClicked'");
    target.bindBtn = Utils.castView(view, R.id.bind_btn, "field 'bindBtn'", Button.class);
    view7f08005f = view;
    // The debouncing listener drops clicks that arrive in quick succession after one has been
    // handled, and only then calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BindCardDetailsActivity target = this.target;
    // A second unbind call throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCard = null;
    target.cardType = null;
    target.cardNum = null;
    target.cardMoney = null;
    target.cardMinAmount = null;
    target.cardAutoRechargeConsume = null;
    target.advanceCardInfo = null;
    target.bindBtn = null;

    view7f08005f.setOnClickListener(null);
    view7f08005f = null;

    super.unbind();
  }
}
