/*
 * Connects RechargeRecordActivity's annotated fields to views under the given root and sends
 * clicks on set_date to onViewClicked. The single-argument constructor uses the activity's decor
 * view as that root. unbind clears every bound field and the click listener, then lets the base
 * binding clean up. It may run only once; a second call throws.
 */
package com.torsanor.xdt.ui.activity.card;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;
import com.torsanor.xdt.ui.view.pulllistview.PullListView;

public class RechargeRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RechargeRecordActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131231384;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails if its id is absent from the layout or the view has a different
    // type.
    target.lvAccountRecord = Utils.findRequiredViewAsType(source, R.id.lv_account_record, "field 'lvAccountRecord'", PullListView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.sum_money = Utils.findRequiredViewAsType(source, R.id.sum_money, "field 'sum_money'", TextView.class);
    target.query_date = Utils.findRequiredViewAsType(source, R.id.query_date, "field 'query_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_date, "field 'set_date' and method 'onViewClicked'");
    target.set_date = Utils.castView(view, R.id.set_date, "field 'set_date'", Button.class);
    view2131231384 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before passing
    // a tap to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // target is null only after an earlier unbind, which makes a second call an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAccountRecord = null;
    target.noData = null;
    target.sum_money = null;
    target.query_date = null;
    target.set_date = null;

    view2131231384.setOnClickListener(null);
    view2131231384 = null;

    super.unbind();
  }
}
