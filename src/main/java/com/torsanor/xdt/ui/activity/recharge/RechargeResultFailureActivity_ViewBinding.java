/*
 * Connects RechargeResultFailureActivity's annotated fields to the views under a root view and
 * sends clicks on the refund and result buttons to onViewClicked. The constructor looks up each id
 * and casts it to its field's type. unbind reverses this by clearing the fields and removing both
 * click listeners, and it may run only once.
 */
package com.torsanor.xdt.ui.activity.recharge;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class RechargeResultFailureActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeResultFailureActivity target;

  /**
   * Kept so unbind can remove the refund button's click listener. view2131231331 does the same for
   * the result button.
   */
  private View view2131231339;

  private View view2131231331;

  @UiThread
  public RechargeResultFailureActivity_ViewBinding(RechargeResultFailureActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeResultFailureActivity_ViewBinding(RechargeResultFailureActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.retry_money, "field 'retry_money' and method 'onViewClicked'");
    target.retry_money = Utils.castView(view, R.id.retry_money, "field 'retry_money'", Button.class);
    view2131231339 = view;
    // The debouncing listener forwards the click to onViewClicked, which tells the two buttons
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.line_failure = Utils.findRequiredViewAsType(source, R.id.line_failure, "field 'line_failure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.result_btn, "field 'result_btn' and method 'onViewClicked'");
    target.result_btn = Utils.castView(view, R.id.result_btn, "field 'result_btn'", Button.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.result_text_tips = Utils.findRequiredViewAsType(source, R.id.result_text_tips, "field 'result_text_tips'", TextView.class);
    target.result_text_tips_base = Utils.findRequiredViewAsType(source, R.id.result_text_tips_base, "field 'result_text_tips_base'", TextView.class);
    target.result_error_code = Utils.findRequiredViewAsType(source, R.id.result_error_code, "field 'result_error_code'", TextView.class);
    target.kefuPhone = Utils.findRequiredViewAsType(source, R.id.kefu_phone, "field 'kefuPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeResultFailureActivity target = this.target;
    // target is cleared before the fields are, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retry_money = null;
    target.line_failure = null;
    target.result_btn = null;
    target.result_text_tips = null;
    target.result_text_tips_base = null;
    target.result_error_code = null;
    target.kefuPhone = null;

    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;

    // The base class's bindings are released only after this class's own cleanup.
    super.unbind();
  }
}
