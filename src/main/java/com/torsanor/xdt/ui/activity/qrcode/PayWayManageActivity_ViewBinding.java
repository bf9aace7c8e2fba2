/*
 * Connects PayWayManageActivity's payList field to the pay_way_list view and clears it again on
 * unbind.
 */
package com.torsanor.xdt.ui.activity.qrcode;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.torsanor.xdt.R;
import com.torsanor.xdt.base.BaseActivity_ViewBinding;

public class PayWayManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayWayManageActivity target;

  @UiThread
  public PayWayManageActivity_ViewBinding(PayWayManageActivity target) {
    // Searches the window's whole decor view, so it can only find the list after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWayManageActivity_ViewBinding(PayWayManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.payList = Utils.findRequiredViewAsType(source, R.id.pay_way_list, "field 'payList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PayWayManageActivity target = this.target;
    // A second unbind throws instead of passing quietly, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payList = null;

    super.unbind();
  }
}
