/*
 * Looks up each view the activity's fields need in the given root view, assigns them, and routes
 * clicks on the recharge button to onViewClicked. unbind reverses all of this and can run only
 * once.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class CardRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CardRecordActivity target;

  private View btnRechargeView;

  @UiThread
  public CardRecordActivity_ViewBinding(CardRecordActivity target) {
    // With only the activity given, its window's decor view is the root searched for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardRecordActivity_ViewBinding(final CardRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all nine bound views.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.icon_card = Utils.findRequiredViewAsType(source, R.id.icon_card, "field 'icon_card'", ImageView.class);
    target.cardType = Utils.findRequiredViewAsType(source, R.id.card_type, "field 'cardType'", TextView.class);
    target.cardNum = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'cardNum'", TextView.class);
    target.card_stationg = Utils.findRequiredViewAsType(source, R.id.card_stationg, "field 'card_stationg'", TextView.class);
    target.cardMoney = Utils.findRequiredViewAsType(source, R.id.card_money, "field 'cardMoney'", TextView.class);
    target.card_currbalance = Utils.findRequiredViewAsType(source, R.id.card_currbalance, "field 'card_currbalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btn_recharge' and method 'onViewClicked'");
    target.btn_recharge = Utils.castView(view, R.id.btn_recharge, "field 'btn_recharge'", Button.class);
    // The button view is kept separately so that unbind can detach its listener after the activity
    // field has been nulled.
    btnRechargeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvCardRecord = Utils.findRequiredViewAsType(source, R.id.lv_card_record, "field 'lvCardRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardRecordActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.icon_card = null;
    target.cardType = null;
    target.cardNum = null;
    target.card_stationg = null;
    target.cardMoney = null;
    target.card_currbalance = null;
    target.btn_recharge = null;
    target.lvCardRecord = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity.
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;

    // Base-class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
