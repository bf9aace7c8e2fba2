/*
 * Attaches RechargeReplenishActivity's annotated views and its help-button click handler, then
 * detaches them on unbind. The constructor looks up each required view in the source view and
 * assigns it to the activity's fields, and it registers a debouncing listener on the help button
 * that calls onViewClicked. unbind clears those fields and the listener and may run only once.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.AutoClearEditText;

public class RechargeReplenishActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeReplenishActivity target;

  /**
   * Kept so unbind can remove the click listener from the help button.
   */
  private View view803;

  @UiThread
  public RechargeReplenishActivity_ViewBinding(RechargeReplenishActivity target) {
    // Uses the window's decor view as the root in which all view IDs are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeReplenishActivity_ViewBinding(RechargeReplenishActivity target, View source) {
    // The base binding runs first, before this class's fields are assigned.
    super(target, source);

    this.target = target;

    // ButterKnife's required lookups throw if the ID is missing or the view has the wrong type.
    target.tagGrid = Utils.findRequiredViewAsType(source, R.id.tagGrid, "field 'tagGrid'", GridView.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", AutoClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'help' and method 'onViewClicked'");
    target.help = Utils.castView(view, R.id.btn_help, "field 'help'", Button.class);
    view803 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps opens the help
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layout_card_recharge_process = Utils.findRequiredViewAsType(source, R.id.card_recharge_process_layout, "field 'layout_card_recharge_process'", LinearLayout.class);
    target.process_one = Utils.findRequiredViewAsType(source, R.id.recharge_process_one, "field 'process_one'", ImageView.class);
    target.process_tv_one = Utils.findRequiredViewAsType(source, R.id.recharge_process_tv_one, "field 'process_tv_one'", TextView.class);
    target.process_tv_three = Utils.findRequiredViewAsType(source, R.id.recharge_process_tv_three, "field 'process_tv_three'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeReplenishActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagGrid = null;
    target.mobile_et = null;
    target.help = null;
    target.layout_card_recharge_process = null;
    target.process_one = null;
    target.process_tv_one = null;
    target.process_tv_three = null;

    // Removing the listener drops its reference to the activity.
    view803.setOnClickListener(null);
    view803 = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
